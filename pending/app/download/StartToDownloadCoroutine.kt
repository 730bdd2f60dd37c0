package app.download

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.coroutineScope
import na.i0_2
import kotlin.coroutines.resume

suspend fun startToDownloadCoroutine(
    state: DownloadRequestState,
    callback: CancellableContinuation<HashMap<String, i0_2>?>,
    listData: List<DownloadItem>,
    resultMap: HashMap<String, i0_2>
) {
    // A failure in the loop resumes the caller with null, not an exception, so it can't tell a
    // failure from an empty result.
    val result = kotlin.runCatching {
        coroutineScope {
            downloadLoop(state, listData, resultMap)
        }
    }
    callback.resume(result.getOrNull())
}
