/*
 * Attaches TikTokLoginFragment to a plain activity with a path argument and checks that its
 * WebView has been given no URL. The container gets id 7 so the transaction has a view to add
 * into. commitNow and idling the main looper let view creation finish before the binding is read.
 */
package app.home.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import databinding.TikTokLoginFragmentBinding
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TikTokLoginFragmentTest {
    @Test
    fun showsItsWebViewAndLoadsNothingIntoIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = 7 }
        activity.setContentView(container)
        val fragment = TikTokLoginFragment()
        fragment.arguments = Bundle().apply { putString("path", "https://vm.tiktok.com/ZMabc123/") }
        activity.supportFragmentManager.beginTransaction().add(7, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val webView = (fragment.binding as TikTokLoginFragmentBinding).webView
        assertNull(shadowOf(webView).lastLoadedUrl)
    }
}
