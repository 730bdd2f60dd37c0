/*
 * Bridges ad callbacks to a suspended download. loadAd resumes the waiting coroutine, and
 * validatePosition marks an ad as shown.
 */
package downloader

import adrequest.AdPositionCallback
import adrequest.AdPlacement
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class DownloadAdListener(private val continuation: CancellableContinuation<in Unit>) : AdPositionCallback() {
    override fun loadAd(adPosition: AdPlacement) {
        continuation.resume(Unit)
    }

    override fun validatePosition(adPosition: AdPlacement) {
        AdState.isAdShowing = true
    }
}
