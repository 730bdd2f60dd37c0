/*
 * Checks LoginActivity through the WebViewClient it installs, calling the client's callbacks
 * directly through Robolectric's shadow. The first test feeds page loads while adding cookies one
 * at a time and checks that the activity finishes only once the user id cookie is there, returning
 * the link it was started with and keeping the cookie. The second feeds intercepted requests and
 * checks which one's query_hash is kept in AppPrefs.
 */
package com.system.all.alldownloader.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.CookieManager
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.tencent.mmkv.MMKV
import databinding.LoginBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppPrefs

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pagesWithoutTheUserCookieKeepTheScreenOnceItIsThereTheCookieIsKeptAndTheLinkReturned() {
        MMKV.initialize(app)
        FirebaseApp.initializeApp(app)
        val cookies = CookieManager.getInstance()
        // Starts with no cookies, so only those set below decide the outcome.
        cookies.removeAllCookies(null)
        val link = "https://www.instagram.com/p/CpRivat0005/"
        val intent = Intent(app, LoginActivity::class.java).putExtra("path", link)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val webView = (activity.binding as LoginBinding).webView
        val page = "https://www.instagram.com/accounts/login/"
        // The activity opens the login page itself on create.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        val client = shadowOf(webView).webViewClient

        // a page that sets no cookie, then one without the user's id
        client.onPageFinished(webView, page)
        cookies.setCookie(page, "csrftoken=t0k3n")
        client.onPageFinished(webView, page)
        assertFalse(activity.isFinishing)

        cookies.setCookie(page, "ds_user_id=4242")
        client.onPageFinished(webView, page)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The "path" extra comes back as "originPath" in the result.
        assertEquals(link, shadowOf(activity).resultIntent.getStringExtra("originPath"))
        // The whole cookie string is kept under the "csrftoken" key, ds_user_id included.
        assertTrue(AppPrefs.storage.decodeString("csrftoken", "").contains("ds_user_id=4242"))
        val success = FirebaseAnalytics.getInstance(app).loggedEvents.last { it.first == "ins_log_success" }
        // all_1 is "p", like the /p/ segment of the link.
        assertEquals("p", success.second!!.getString("all_1"))
    }

    @Test
    fun theQueryHashOfAPagedGraphqlRequestIsKeptAndOtherRequestsAreLeftAlone() {
        MMKV.initialize(app)
        // Cleared so the empty check below starts with no kept hash.
        AppPrefs.storage.clearAll()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val webView = (activity.binding as LoginBinding).webView
        val client = shadowOf(webView).webViewClient
        // Minimal WebResourceRequest: a GET with no headers, where only the URL varies.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val hash = "8c2a529969ee035a5063f2fc8602a0fd"
        // URL-encoded variables with an "after" cursor, as a paged request carries.
        val variables = Uri.encode("{\"id\":\"1234567890\",\"first\":12,\"after\":\"QVFE\"}")
        // Same variables, but a query_hash of 1111 on /graphql/query/, then the real hash on
        // /api/graphql/: neither is kept.
        client.shouldInterceptRequest(webView, request("https://www.instagram.com/graphql/query/?query_hash=1111&variables=$variables"))
        client.shouldInterceptRequest(webView, request("https://www.instagram.com/api/graphql/?query_hash=$hash&variables=$variables"))
        assertEquals("", AppPrefs.storage.decodeString("queryHash", ""))
        client.shouldInterceptRequest(webView, request("https://www.instagram.com/graphql/query/?query_hash=$hash&variables=$variables"))
        // Only the hash on the /graphql/query/ path is stored.
        assertEquals(hash, AppPrefs.storage.decodeString("queryHash", ""))
    }
}
