/*
 * Downloads the items one after another and stores each response body in the caller's map under
 * the item's key. A failed item is logged and reported to the state's listener, and the loop then
 * moves on to the next item.
 */
package app.download

import app.download.DownloadManager as DownloadRequestState
import app.download.PathBean as DownloadItem
import logging.Logger
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit

suspend fun downloadLoop(
    state: DownloadRequestState,
    listData: List<DownloadItem>,
    resultMap: HashMap<String, ResponseBody>
): HashMap<String, ResponseBody> {
    listData.forEach { item ->
        try {
            // The URL is recorded in the progress map before the request, so it stays there even
            // when the download fails.
            state.progress[item.key] = item.url

            val api: DownloadApi = Retrofit.Builder().baseUrl("http://instagram.com/").build().create(DownloadApi::class.java)
            val result = api.getFile(item.url)

            // If two items share a key, the later body replaces the earlier one.
            resultMap[item.key] = result
        } catch (e: Exception) {
            if (e is HttpException) {
                Logger.log("download--error: code:  ${e.code()} message:  ${e.message()}")
            } else {
                Logger.log("download--error  ${e.localizedMessage}")
            }

            state.listener?.onError(item.url)
        }
    }
    return resultMap
}
