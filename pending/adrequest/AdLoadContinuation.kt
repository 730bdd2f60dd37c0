package adrequest

import androidx.fragment.app.p_2
import cache.CachedAd
import com.google.android.gms.ads.AdRequest
import com.system.all.alldownloader.adcore.bean.AdItem
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import state.DownloadRequestState

/**
 * Suspends until the block resumes the continuation; the block runs on Main, since the loaders it
 * calls are started there.
 */
private suspend inline fun CoroutineScope.awaitAd(crossinline block: suspend CoroutineScope.(CancellableContinuation<CachedAd?>) -> Unit) =
    suspendCancellableCoroutine<CachedAd?> { cont ->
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
    adRequest: DownloadRequestState,
    activity: p_2?,
    continuation: CancellableContinuation<CachedAd?>
) {
    // Only "admob" and "max" are handled; for any other platform the continuation is never resumed
    // here.
    if (item.platform == "admob") {
        // Resumes the caller with the loaded ad, or null when the load failed.
        continuation.resume(when (item.type) {
            AdType.BANNER -> {
                // Banner loads get a fresh empty AdMob request each time.
                val request = AdRequest.Builder().build()
                awaitAd { loadAdmobAd(false, adRequest, item, request, this@loadAdContinuation, it) }
            }
            AdType.FULL_SCREEN -> awaitAd { loadAdmobFullScreenAd(adRequest, item, false, it, this@loadAdContinuation) }
        })
    } else if (item.platform == "max") {
        continuation.resume(when (item.type) {
            AdType.BANNER -> awaitAd { loadMaxBannerAd(item, adRequest, it) }
            AdType.FULL_SCREEN -> awaitAd { loadMaxFullScreenAd(item, adRequest, it) }
        })
    }
}
