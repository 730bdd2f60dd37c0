/*
 * Loads one ad for an AdItem and passes the outcome to a caller-supplied continuation, so
 * AdRequestManager can await either an AdResult or null. The item's platform and type pick the
 * loader. awaitAd suspends until that loader resumes its own continuation on the main thread, and
 * the value it got is then passed on to the caller's continuation.
 */
package adrequest

import ads.result.AdResult
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdRequest
import com.system.all.alldownloader.adcore.bean.AdItem
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import holders.PlacementHolder

/**
 * Suspends until the continuation handed to block is resumed. Block itself is launched on
 * Dispatchers.Main in this scope, so the caller waits for that resume, not for block to return.
 */
private suspend inline fun CoroutineScope.awaitAd(crossinline block: suspend CoroutineScope.(CancellableContinuation<AdResult?>) -> Unit) =
    suspendCancellableCoroutine<AdResult?> { cont ->
        launch(Dispatchers.Main) {
            block(cont)
        }
    }

/**
 * 加载广告，结果通过continuation返回，失败为null
 * @param item 广告对象
 * @param adRequest 广告请求
 */
suspend fun CoroutineScope.loadAdContinuation(
    item: AdItem,
    adRequest: PlacementHolder,
    activity: FragmentActivity?,
    continuation: CancellableContinuation<AdResult?>
) {
    // Only "admob" and "max" are handled; for any other platform the continuation is resumed with null
    // here.
    if (item.platform == "admob") {
        // The value the when expression awaited is forwarded as it is, so a null from the loader
        // becomes the caller's null result.
        continuation.resume(when (item.type) {
            AdType.Interstitial -> {
                // Interstitial loads get a fresh empty AdMob request each time.
                val request = AdRequest.Builder().build()
                awaitAd { InterAdLoadCoroutine(false, adRequest, item, request, this@loadAdContinuation, it, null).invoke(this, null) }
            }
            AdType.Native -> awaitAd { NativeLoadAction(adRequest, item, false, it, this@loadAdContinuation, null).invoke(this, null) }
        })
    } else if (item.platform == "max") {
        continuation.resume(when (item.type) {
            AdType.Native -> awaitAd { MaxMrecLoadAction(item, adRequest, it, null).invoke(this, null) }
            AdType.Interstitial -> awaitAd { MaxInterAdLoadCoroutine(item, adRequest, it, null).invoke(this, null) }
        })
    } else {
        continuation.resume(null)
    }
}
