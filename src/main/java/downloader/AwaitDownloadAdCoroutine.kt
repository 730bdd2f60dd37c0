/*
 * Suspends the caller until the download interstitial finishes or is skipped. It then shows the
 * shared download dialog's error state and clears the ad flag.
 */
package downloader

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.DownloadDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import kotlin.coroutines.resume

internal suspend fun awaitDownloadAd(activity: FragmentActivity, delayMillis: Long) {
    suspendCancellableCoroutine<Unit> { continuation ->
        if (AdState.isAdShowing) {
            Logger.log("downloadI 已展示过广告 本次下载无需展示广告")
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }
        // showDownloadAd resumes the continuation itself, either right away or later through
        // DownloadAdListener.
        activity.lifecycleScope.launch {
            showDownloadAd(delayMillis, activity, continuation)
        }
    }
    if (DownloadDialog.instance == null) {
        DownloadDialog.instance = DownloadDialog(activity)
    }
    DownloadDialog.instance!!.showDownloadError()
    // Cleared only after the dialog step, so the next download can show an ad again.
    AdState.isAdShowing = false
}
