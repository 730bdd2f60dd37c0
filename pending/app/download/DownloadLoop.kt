package app.download

import ib.h_2
import na.i0_2
import xb.a_2

suspend fun downloadLoop(
    state: DownloadRequestState,
    listData: List<DownloadItem>,
    resultMap: HashMap<String, i0_2>
): HashMap<String, i0_2> {
    // A failing item is logged and reported once to the listener, and the loop moves on, so
    // resultMap keeps only items that succeeded.
    listData.forEach { item ->
        try {
            state.progress[item.key] = item.url

            // The lookup runs again for every item.
            val coroutineHandler: Downloader = ServiceLocator[Downloader::class.java]
            val result = coroutineHandler.download(item.url)

            resultMap[item.key] = result
        } catch (e: Exception) {
            if (e is h_2) {
                a_2.a.a("download--error: code:  ${e.a} message:  ${e.b}")
            } else {
                a_2.a.a("download--error  ${e.localizedMessage}")
            }

            state.listener?.onError(item.url)
        }
    }
    return resultMap
}
