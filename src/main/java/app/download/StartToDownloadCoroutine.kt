/*
 * Runs the download loop inside a child coroutine scope and resumes the caller's continuation with
 * the filled map. If the loop throws, it resumes with null instead.
 */
package app.download

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import app.download.DownloadManager as DownloadRequestState
import app.download.PathBean as DownloadItem
import okhttp3.ResponseBody
import kotlin.coroutines.resume

suspend fun startToDownloadCoroutine(
    state: DownloadRequestState,
    callback: CancellableContinuation<HashMap<String, ResponseBody>?>,
    listData: List<DownloadItem>,
    resultMap: HashMap<String, ResponseBody>
) {
    val result = kotlin.runCatching {
        coroutineScope {
            downloadLoop(state, listData, resultMap)
        }
    }
    // The continuation is resumed once here, whether the loop succeeded or failed.
    callback.resume(result.getOrNull())
}
