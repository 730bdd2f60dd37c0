package downloader

import adrequest.AdEventListener
import adrequest.AdPlacement
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * The caller stays suspended until onAdClosed resumes it; an ad that never closes leaves it
 * waiting.
 */
class DownloadAdListener(private val continuation: CancellableContinuation<Unit>) : AdEventListener() {
    override fun onAdClosed(adPosition: AdPlacement) {
        continuation.resume(Unit)
    }

    override fun onAdShown(adPosition: AdPlacement) {
        // Marks the ad as shown so later calls in the same download skip it.
        DownloadRequestState.isAdShown = true
    }
}
