/*
 * Turns a shared post link into a map of download file names to direct media URLs, wrapped in a
 * ParseResult with a status. parse checks the network, then, under a 16-second timeout, rewrites
 * the link and fetches its page text. A 404 reply sends the original URL to parseGraphqlMedia,
 * which reads the JSON graph. Any other reply goes to parseEmbeddedMedia, which scans the page
 * text by string offsets or reads the image tag with Jsoup. Both helpers turn any thrown failure
 * into an error MediaResult, and parse converts that result into a map.
 */
package app.parse

import app.dialog.DownloadType
import app.dialog.ParseStatus
import app.dialog.isInstagramPostUrl
import app.dialog.isNetworkConnected
import app.dialog.isParsableUrl
import app.model.MediaItem
import app.model.MediaResult
import app.model.ParseResult
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import org.jsoup.Jsoup

class PostParser {
    /**
     * Reads media from page text by slicing between known key names instead of parsing JSON; any
     * out-of-range substring throws, and runCatching turns that into an error result.
     */
    private suspend fun parseEmbeddedMedia(
        content: String,
        url: String,
        scope: CoroutineScope,
    ): MediaResult = kotlin.runCatching {
        // A post page that still shows the logged-out marker has no usable media, so it reports
        // needLogin.
        if (url.isInstagramPostUrl() && content.contains("not-logged-in")) {
            return@runCatching MediaResult(result = emptyList(), status = ParseStatus.needLogin)
        }
        val text = content.trim()
        if (text.contains("shortcode_media")) {
            var shortcodeString =
                content.substring(content.lastIndexOf("shortcode_media")) // 定位shortcode_media开始
            if (!shortcodeString.contains("edge_sidecar_to_children") &&
                shortcodeString.contains("is_video")
            ) {
                // Start skips the key plus its quote and colon; for text like
                // is_video":true,"tracking_token the slice between this and the next index is
                // true.
                val isImgStringIndex = shortcodeString.indexOf("is_video") + "is_video".length + 2
                val isImgStringLastIndex = if (url.isInstagramPostUrl()) {
                    // Minus 2 drops the comma and opening quote before the next key, so the slice
                    // holds only the bare value.
                    shortcodeString.indexOf("tracking_token") - 2
                } else {
                    (shortcodeString.indexOf("title") - 2).takeIf { it >= 0 }
                        ?: (shortcodeString.indexOf("media_overlay_info") - 2)
                }
                // isImage is true exactly when the flag reads true, and that branch takes
                // video_url and names the file .mp4.
                val isImage =
                    shortcodeString.substring(isImgStringIndex, isImgStringLastIndex) == "true"
                val mUrl = if (isImage) {
                    // Offsets of 3 skip the quote, colon and quote around the value at the start,
                    // and the quote, comma and quote at the end.
                    shortcodeString.substring(
                        shortcodeString.indexOf("video_url") + 3 + "video_url".length,
                        shortcodeString.indexOf("video_view_count") - 3
                    )
                        .replace("\\u0026", "&")
                } else {
                    shortcodeString.substring(
                        shortcodeString.indexOf("display_url") + 3 + "display_url".length,
                        shortcodeString.indexOf("display_resources") - 3
                    )
                        .replace("\\u0026", "&")
                }
                val pair = MediaItem(
                    name = "${System.currentTimeMillis()}.${if (isImage) "mp4" else "jpg"}",
                    url = mUrl
                )
                return@runCatching MediaResult(
                    result = listOf(pair), status = ParseStatus.success
                )
            } else {
                shortcodeString =
                    shortcodeString.substring(shortcodeString.lastIndexOf("edge_sidecar_to_children"))
                // 多个媒体列表
                val list = mutableListOf<MediaItem>()
                // Each fragment after a node key is one child; index counts every fragment,
                // including skipped ones, so the numbers in file names can have gaps.
                shortcodeString.split("node").forEachIndexed { index, s ->
                    if (s.contains("display_url") && s.contains("is_video")) {
                        val isImgStringIndex = s.indexOf("is_video") + "is_video".length + 2
                        val isImgStringLastIndex = if (url.isInstagramPostUrl()) {
                            s.indexOf("tracking_token") - 2
                        } else {
                            (s.indexOf("title") - 2).takeIf { it >= 0 }
                                ?: (s.indexOf("media_overlay_info") - 2)
                        }
                        // A child with none of the closing keys is skipped instead of throwing,
                        // unlike the single-media branch above.
                        if (isImgStringLastIndex < 0) return@forEachIndexed
                        val isImage =
                            s.substring(isImgStringIndex, isImgStringLastIndex) == "true"
                        val mUrl = if (!isImage) {
                            s.substring(
                                s.indexOf("display_url") + 3 + "display_url".length,
                                s.indexOf("display_resources") - 3
                            )
                                .replace("\\u0026", "&")
                        } else {
                            s.substring(
                                s.indexOf("video_url") + 3 + "video_url".length,
                                s.indexOf("video_view_count") - 3
                            )
                                .replace("\\u0026", "&")
                        }
                        // Time, a random number in 0..10000 and the fragment index keep names
                        // distinct when several items are named in the same millisecond.
                        val fName = "${System.currentTimeMillis()}_${
                            (0..10000).random()
                        }_$index.${if (isImage) "mp4" else "jpg"}"
                        list.add(MediaItem(name = fName, url = mUrl))
                    }
                }
                MediaResult(result = list, status = ParseStatus.success)
            }
        } else {
            // 获取图片（单图）
            val defImgName = "${System.currentTimeMillis()}.jpg"
            // Jsoup returns the src of the first element with that class that carries the
            // attribute.
            val imgDirectURL =
                Jsoup.parse(content).getElementsByClass("EmbeddedMediaImage").attr("src")
            val elements = mutableListOf<MediaItem>()
            elements.add(MediaItem(defImgName, imgDirectURL))
            MediaResult(result = elements, status = ParseStatus.success)
        }
    }.getOrNull() ?: MediaResult(result = emptyList(), status = ParseStatus.error)

    /**
     * Fallback used after a 404: it strips the share tracking parameters, adds __a=1 and reads the
     * response as JSON.
     */
    private suspend fun parseGraphqlMedia(url: String): MediaResult {
        val requestUrl = url.replace("utm_medium=share_sheet", "")
            .replace("utm_medium=copy_link", "").appendQueryParameter("__a=1")
        val returnInfo = requestUrl.loadTxtFile()
        // A body that fails isParsableUrl is reported as needLogin, and the HTTP code is kept for
        // the caller.
        if (!returnInfo.body.isParsableUrl()) {
            return MediaResult(
                result = emptyList(), status = ParseStatus.needLogin, code = returnInfo.code
            )
        }
        return kotlin.runCatching {
            val result = mutableListOf<MediaItem>() // 媒体列表
            val shortCodeMedia = JSON.parseObject(returnInfo.body)
                .getJSONObject("graphql").getJSONObject("shortcode_media")
            // When sidecar children are present, the item list comes from the children, not from
            // the top-level media.
            if (shortCodeMedia.containsKey("edge_sidecar_to_children")) {
                val jsonArray = shortCodeMedia.getJSONObject("edge_sidecar_to_children")
                    .getJSONArray("edges")
                jsonArray.forEachIndexed { index, edge ->
                    if (edge !is JSONObject) return@forEachIndexed
                    // Each edge is serialised and parsed again to read its node object.
                    val node = JSON.parseObject(edge.toJSONString()).getJSONObject("node")
                    val isVideo = node.getBoolean("is_video")
                    val mUrl = if (isVideo) node.getString("video_url")
                        .replace("\\u0026", "&")
                    else node.getString("display_url")
                        .replace("\\u0026", "&")
                    // Index suffix separates children named in the same millisecond.
                    val name =
                        "${System.currentTimeMillis()}_${(0..10000).random()}_$index.${if (isVideo) "mp4" else "jpg"}"
                    result.add(MediaItem(name, mUrl))
                }
                MediaResult(result = result, status = ParseStatus.success)
            } else {
                // A single post yields one item whose file name has no index part.
                val isVideo = shortCodeMedia.getBoolean("is_video")
                val mUrl = if (isVideo) {
                    shortCodeMedia.getString("video_url")
                        .replace("\\u0026", "&")
                } else shortCodeMedia.getString("display_url")
                    .replace("\\u0026", "&")
                val name =
                    "${System.currentTimeMillis()}_${(0..10000).random()}.${if (isVideo) "mp4" else "jpg"}"
                result.add(MediaItem(name, mUrl))
                MediaResult(result = result, status = ParseStatus.success)
            }
        }.getOrNull() ?: MediaResult(result = emptyList(), status = ParseStatus.error)
    }

    /**
     * Returns noNetWork at once when there is no connection, timeout if the work passes 16000 ms,
     * and otherwise the helper's status and code with its items as a map.
     */
    suspend fun parse(cScope: CoroutineScope, url: String, downloadType: DownloadType): ParseResult {
        val con = isNetworkConnected()
        if (!con) {
            return ParseResult(items = mapOf(), status = ParseStatus.noNetWork, downloadType = downloadType, code = 0)
        }
        val result = withTimeoutOrNull(16000) {
            try {
                var link = url
                // For post URLs the path part between .com and /p/ is removed, so a path like
                // name/p/code becomes /p/code.
                if (link.isInstagramPostUrl()) {
                    link = link.replace(
                        link.substring(
                            link.indexOf(".com") + 4,
                            link.indexOf("/p/")
                        ), ""
                    )
                }
                // 获取媒体信息（图片 或 视频）
                val suffix = "${if (link.isInstagramPostUrl()) "" else "embed/"}"
                val doc = link
                    .replace("?utm_medium=share_sheet", "")
                    .replace("?utm_medium=copy_link", "") + suffix
                val returnInfo = doc.loadTxtFile()
                if (returnInfo.code == 404) {
                    // The untouched original url is passed here, not the rewritten link.
                    parseGraphqlMedia(url)
                } else {
                    parseEmbeddedMedia(returnInfo.body, link, cScope)
                }
            } catch (e: Exception) {
                // Any exception from fetching or parsing becomes an empty error result instead of
                // escaping to the caller.
                MediaResult(result = emptyList(), status = ParseStatus.error)
            }
        } ?: return ParseResult(
            items = mapOf(),
            status = ParseStatus.timeout,
            downloadType = downloadType,
            code = 0
        )
        // Items become a name-to-URL map; if two items share a name, the later one wins.
        return ParseResult(
            items = result.result.associate { it.name to it.url },
            status = result.status,
            downloadType = downloadType, code = result.code
        )
    }
}
