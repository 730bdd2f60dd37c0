/*
 * Turns a shared post link into one downloadable media entry. parse first checks connectivity,
 * then strips two share-tracking fragments, appends __a=1 and fetches the page through
 * ResultHelper with a ReelResponseType converter. If LinkUtils accepts the body and it lacks
 * "not-logged-in", the body is read as JSON under graphql.shortcode_media, which gives one
 * MediaItem named by the current time. The fetch and parse run under a 16-second timeout. Success,
 * needLogin, error, timeout and noNetWork all come back as a ParseResult rather than as an
 * exception.
 */
package app.parse

import app.consent.ResultHelper
import app.converter.ResponseConverter
import app.dialog.DownloadType
import app.dialog.LinkUtils
import app.dialog.ParseStatus
import app.http.url
import logging.Logger
import app.model.HttpResponse
import app.model.MediaItem
import app.model.ParseResult
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.withTimeoutOrNull

class ReelParser {
    /**
     * Empty subclass that fixes the converter's type parameter to HttpResponse for
     * ResultHelper.request.
     */
    class ReelResponseType : ResponseConverter<HttpResponse>()

    suspend fun parse(url: String, downloadType: DownloadType): ParseResult {
        // 如果没网络,直接提示
        if (!LinkUtils.isNetworkConnected()) {
            // Returns before any request is made, so the status code is 0.
            return ParseResult(emptyMap(), ParseStatus.noNetWork, downloadType, 0)
        }

        /**
         * These three constants only feed log(); because defaultValue1 is false, none of the log
         * calls below write anything.
         */
        val defaultValue1 = false
        val defaultValue = 1
        val defaultValue3 = false

            /**
             * withTimeoutOrNull yields null after 16000 ms, and the final line maps that null to
             * ParseStatus.timeout.
             */
            val ret = withTimeoutOrNull(16000) {
                    try {
                        // Only the fragment text is removed, so any surrounding ? or & stays in
                        // the URL before __a=1 is appended.
                        val realUrl =url.replace("utm_medium=share_sheet", "")
                            .replace("utm_medium=copy_link", "").appendQueryParameter("__a=1")

                        // getOrThrow throws when the request fails, and the catch below turns that
                        // into ParseStatus.error.
                        val response = ResultHelper.request(realUrl.url(), ReelResponseType()).getOrThrow<HttpResponse>()
                        log(defaultValue1, defaultValue, defaultValue3)
                        response.let { httpResponse ->
                            val lists = mutableListOf<MediaItem>()

                            // A body that fails this check or contains the not-logged-in marker
                            // falls through to the needLogin return at the end of the block.
                            if (LinkUtils.isParsableUrl(httpResponse.body) && !httpResponse.body.contains("not-logged-in")) {
                                log(defaultValue1, defaultValue, defaultValue3)
                                val jsonObject = JSON.parseObject(
                                    httpResponse.body
                                )
                                    .getJSONObject("graphql")
                                    .getJSONObject("shortcode_media")
                                log(defaultValue1, defaultValue, defaultValue3)
                                val video_url = jsonObject
                                    .getString("video_url").replace("\\u0026", "&")
                                log(defaultValue1, defaultValue, defaultValue3)
                                log(defaultValue1, defaultValue, defaultValue3)
                                log(defaultValue1, defaultValue, defaultValue3)
                                // is_video only chooses the file extension; the stored URL is
                                // video_url either way.
                                val isVideo = jsonObject.getBoolean("is_video")
                                val currentTimeMillis = System.currentTimeMillis()
                                // Example: at 1700000000000 ms a video is named
                                // "1700000000000.mp4".
                                val fileName = "$currentTimeMillis.${if (isVideo) "mp4" else "jpg"}"
                                log(defaultValue1, defaultValue, defaultValue3)
                                log(defaultValue1, defaultValue, defaultValue3)
                                lists.add(
                                    MediaItem(
                                        fileName,
                                        video_url
                                    )
                                )
                                log(defaultValue1, defaultValue, defaultValue3)
                                log(defaultValue1, defaultValue, defaultValue3)

                                // With a single item, this map holds exactly one name-to-URL
                                // entry.
                                val dataMap = lists.associateBy({ it.name }, { it.url })
                                // The labelled return leaves the timeout block with success and
                                // the HTTP status code of the page request.
                                return@withTimeoutOrNull dataMap.let {
                                    ParseResult(
                                        it,
                                        ParseStatus.success,
                                        downloadType,
                                        httpResponse.code
                                    )
                                }
                            }else{
                                log(defaultValue1, defaultValue, defaultValue3)
                            }
                            log(defaultValue1, defaultValue, defaultValue3)
                        }
                    } catch (e: Throwable) {
                        return@withTimeoutOrNull ParseResult(
                            emptyMap(),
                            ParseStatus.error,
                            downloadType,
                            0
                        )
                    }
                    // Reached when the body check failed: the request completed but gave no usable
                    // media.
                    return@withTimeoutOrNull ParseResult(emptyMap(), ParseStatus.needLogin, downloadType, 0)
        }
        return ret?: ParseResult(emptyMap(), ParseStatus.timeout, downloadType, 0)
    }

}

// Debug trace, only written when defaultValue1 is set
private inline fun log(defaultValue1: Boolean, defaultValue: Int, defaultValue3: Boolean) {
    // Logger.log is reached only when defaultValue1 is true.
    if (defaultValue1) {
        Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
    }
}
