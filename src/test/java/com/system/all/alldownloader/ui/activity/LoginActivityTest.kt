package com.system.all.alldownloader.ui.activity

import android.app.Activity
import android.content.Intent
import android.webkit.CookieManager
import com.google.firebase.FirebaseApp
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
        cookies.removeAllCookies(null)
        val link = "https://www.instagram.com/p/CpRivat0005/"
        val intent = Intent(app, LoginActivity::class.java).putExtra("path", link)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        val webView = (activity.binding as LoginBinding).webView
        val page = "https://www.instagram.com/accounts/login/"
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
        assertEquals(link, shadowOf(activity).resultIntent.getStringExtra("originPath"))
        assertTrue(AppPrefs.storage.decodeString("csrftoken", "").contains("ds_user_id=4242"))
    }
}
