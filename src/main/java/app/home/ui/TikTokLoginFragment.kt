/*
 * Inflates a layout containing a web view. When a non-empty "path" argument is present, it
 * launches a coroutine that calls loadVideoUrl with that web view, and the returned address is not
 * stored.
 */
package app.home.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import binding.ViewBindingHolder
import app.base.BaseFragment
import databinding.TikTokLoginFragmentBinding
import kotlinx.coroutines.launch

class TikTokLoginFragment : BaseFragment<ViewBindingHolder>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBindingHolder {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter.
        return TikTokLoginFragmentBinding.inflate(
            layoutInflater, parent, false
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        // A missing or empty "path" leaves the fragment with only its inflated layout.
        val url = arguments?.getString("path", "") ?: ""
        if (url.isEmpty()) return
        lifecycleScope.launch {
            loadVideoUrl((binding as TikTokLoginFragmentBinding).webView)
        }
    }

    // Yields a fixed video address; the web view is not touched.
    private suspend fun loadVideoUrl(webView: WebView): String {
        return "https://tikcdn.net/file/1NzA0NTYxNjM5NDcyMDk1NTY5NV92MTIwNDRnZDAwMDBjNzNncmkzYzc3dWY1N21vY29uZ19wZXRz2.mp4"
    }

    companion object {
        const val INITIAL_TYPE = 0
    }
}
