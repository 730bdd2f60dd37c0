package cookie

import android.webkit.CookieManager

/**
 * The Instagram login cookie: what the login WebView left in the cookie store ("" before any
 * login).
 */
object CookieHolder {
    /**
     * getCookie gives null when no cookie is stored, which becomes "".
     */
    fun getCookie(): String = CookieManager.getInstance().getCookie("https://www.instagram.com/") ?: ""
}
