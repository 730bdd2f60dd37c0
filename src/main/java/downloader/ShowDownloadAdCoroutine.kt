/*
 * Tries to show the download interstitial for a waiting caller. If no ad is ready, it waits
 * adPrepareTime and asks once more. It resumes the continuation at once if there is still no ad,
 * the app is not in default mode, or the activity is inactive. Otherwise it shows the ad and
 * leaves resuming to DownloadAdListener.
 */
package downloader

import ads.result.AdResult as LoadedAd
import adrequest.AdManager
import adrequest.AdPlacement
import androidx.fragment.app.FragmentActivity
import app.dialog.LinkUtils
import kotlinx.coroutines.CancellableContinuation
import logging.Logger
import kotlin.coroutines.resume

suspend fun showDownloadAd(
    adPrepareTime: Long,
    activity: FragmentActivity,
    continuation: CancellableContinuation<in Unit>
) {
    var downloadInterstitialAd: LoadedAd? = AdManager.getAd(AdPlacement.downloadI)
    if (downloadInterstitialAd == null) {
        // No ad ready yet: wait for the preparation time before trying again
        Logger.log("downloadI 延迟" + adPrepareTime.toDouble() / 1000 + " s")
        if (adPrepareTime > 0) {
            kotlinx.coroutines.delay(adPrepareTime)
        }
    }
    if (downloadInterstitialAd == null) {
        downloadInterstitialAd = AdManager.getAd(AdPlacement.downloadI)
    }
    if (downloadInterstitialAd == null) {
        continuation.resume(Unit)
        return
    }

    // If either check fails, the ad is skipped and the download continues.
    if (!LinkUtils.isDefaultMode() || !LinkUtils.isActivityActive(activity)) {
        continuation.resume(Unit)
        return
    }

    downloadInterstitialAd.show(activity)
    downloadInterstitialAd.callback = DownloadAdListener(continuation)
}
