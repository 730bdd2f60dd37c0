/*
 * Fetches a post's JSON metadata with a stored cookie and turns it into one downloadable media
 * entry. parse checks connectivity, strips share parameters and requests the JSON form of the
 * page. It then reads graphql.shortcode_media to choose between the video URL and the image URL.
 * The result is needLogin when the body says not-logged-in or cannot be parsed, and error on any
 * thrown failure. An expired 16-second window gives timeout; otherwise the result is success, with
 * a single name-to-URL map and the response code.
 */
package app.parse

import cookie.CookieHolder
import app.consent.ResultHelper
import app.dialog.DownloadType
import app.dialog.LinkUtils
import app.dialog.ParseStatus
import app.http.url
import app.model.HttpResponse
import app.model.MediaItem
import app.model.ParseResult
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.withTimeoutOrNull
import logging.Logger

class TvParser  {
    suspend fun parse(url: String, type: DownloadType): ParseResult {
        if (!LinkUtils.isNetworkConnected()) {
            return ParseResult(emptyMap(), ParseStatus.noNetWork, type)
        }
        val defaultValue1 = false
        val defaultValue = 1
        val defaultValue3 = false
        // 16s超时
        val parseResult = withTimeoutOrNull(4 * 4_000L) {
            try {
                // 去除url中的分享参数
                val urlContent = url.replace("utm_medium=share_sheet", "").replace("utm_medium=copy_link", "")
                val media = mutableListOf<MediaItem>()
                // 请求参数需要有__a=1
                val request = urlContent.appendQueryParameter("__a=1").url()
                // 带上cookie去获取
                val cookie = CookieHolder.getCookie()
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // The request carries the cookie from CookieHolder, so whether the response
                // reports not-logged-in depends on the session stored there.
                request.addHeader("Cookie",cookie)
                val response = ResultHelper.request(request, JsonResultType()).getOrThrow<HttpResponse>()
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // 返回not-logged-in或者内容无法解析时，需要登录
                if (response.body.contains("not-logged-in") || !LinkUtils.isParsableUrl(response.body)) {
                    if (defaultValue1) {
                        Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                    }
                    // needLogin is returned before any JSON parsing, so an unparsable body never
                    // reaches the catch block.
                    return@withTimeoutOrNull ParseResult(emptyMap(), ParseStatus.needLogin, type)
                }
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // If either object is missing, fastjson returns null and the next call throws a
                // NullPointerException, which the catch below turns into error.
                val jsonObject = JSON.parseObject(response.body).getJSONObject("graphql").getJSONObject("shortcode_media")
                //媒体地址
                val sourceUrl = jsonObject.getString(if (jsonObject.getBooleanValue("is_video")) "video_url" else "display_url").replace("\\u0026", "&")
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // 媒体是视频还是图片
                val isVideo = jsonObject.getBooleanValue("is_video")
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // 存储文件名
                val time = System.currentTimeMillis()
                // A video fetched at millisecond time t is named t.mp4, and an image is named
                // t.jpg.
                val name = "$time" + "." + if (isVideo) "mp4" else "jpg"
                // 用list存储起来
                media += MediaItem(name,sourceUrl)

                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                if (defaultValue1) {
                    Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
                }
                // 转成map
                val result = media.associate {
                    Pair(it.name, it.url)
                }
                // Only the success path passes response.code; the other outcomes leave that
                // argument out.
                return@withTimeoutOrNull ParseResult(result, ParseStatus.success, type, response.code)
            } catch (e: Throwable) {
                // Any Throwable from the request, getOrThrow or the JSON access lands here and
                // becomes error with an empty map.
                val error = ParseResult(emptyMap(), ParseStatus.error, type)
                return@withTimeoutOrNull error
            }
        }
        // A null from withTimeoutOrNull means the window ran out before any branch returned.
        return parseResult ?: ParseResult(emptyMap(), ParseStatus.timeout, type)
    }
}
