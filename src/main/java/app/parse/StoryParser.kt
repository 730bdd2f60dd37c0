/*
 * Resolves a story or highlight link into a map of file names to media URLs, using two requests.
 * The first request fetches the cleaned link with __a=1. For a stories link the user id is read
 * from that JSON; otherwise a highlight id is cut out of the page's alternate link tag. The id is
 * placed into a GraphQL query URL. Its response is checked for a login wall and a non-empty
 * reels_media, and each item of the first reel becomes a jpg or mp4 entry. Timeouts, failures and
 * login walls come back as ParseResult statuses, not as exceptions.
 */
package app.parse

import android.util.Log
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
import com.alibaba.fastjson.JSONObject
import kotlinx.coroutines.withTimeoutOrNull

class StoryParser {
    /**
     * These two empty converter subclasses give the page request and the GraphQL request separate
     * converter types, both producing HttpResponse.
     */
    class StoryReelsResponseType : ResponseConverter<HttpResponse>()
    class StoryGraphqlResponseType : ResponseConverter<HttpResponse>()

    suspend fun parse(url: String, downloadType: DownloadType): ParseResult {
        // 如果没网络,直接提示
        if (!LinkUtils.isNetworkConnected()) {
            return ParseResult(emptyMap(), ParseStatus.noNetWork, downloadType, 0)
        }


        /**
         * After 16000 ms the block yields null, which the last line maps to ParseStatus.timeout.
         */
        val ret = withTimeoutOrNull(16000) {
            try {
                val defaultValue1 = false
                val defaultValue = 1
                val defaultValue3 = false
                val realUrl = url.replace("utm_medium=share_sheet", "")
                    .replace("utm_medium=copy_link", "").appendQueryParameter("__a=1")
                // This first response supplies the id, and its code is the one reported on
                // success.
                val response = ResultHelper.request(realUrl.url(), StoryReelsResponseType()).getOrThrow<HttpResponse>()
                var realUrl2 = ""

                /**
                 * 处理故事 重点
                 */
                if (LinkUtils.isInstagramStoriesUrl(url)) {
                    // Expects a JSON body with user.id; an HTML body or a missing key throws and
                    // becomes ParseStatus.error.
                    val userId = JSON
                        .parseObject(response.body).getJSONObject("user").getString("id")
                    // The user id goes into reel_ids while highlight_reel_ids stays empty; the
                    // else branch fills the opposite list.
                    realUrl2 =
                        "https://www.instagram.com/graphql/query/?query_hash=de8017ee0a7c9c45ec4260733d81ea31&variables={\"reel_ids\":[\"${userId}\"],\"tag_names\":[],\"location_ids\":[],\"highlight_reel_ids\":[],\"precomposed_overlay\":false,\"show_story_viewer_list\":true,\"story_viewer_fetch_count\":50,\"story_viewer_cursor\":\"\"}"
                } else {
                    val findIndex = "<link rel=\"alternate\" " +
                            "href=\"https://www.instagram.com/stories/highlights/"
                    // 73 is the length of findIndex, so begin points just past the marker, at the
                    // first character of the highlight id.
                    val begin = response.body.indexOf(findIndex) + 73
                    val middle = "/\" hreflang=\"x-default\" />"
                    // This searches from the start of the body, so it finds the first closing
                    // text, which must come after begin; otherwise substring throws and the catch
                    // reports ParseStatus.error.
                    val end = response.body.indexOf(middle)
                    val id = response.body.substring(begin, end)
                    // This writes the extracted id to logcat every time, unlike the guarded log
                    // calls.
                    Log.e("TAG", "id---->$id")

                    realUrl2 =
                        "https://www.instagram.com/graphql/query/?query_hash=de8017ee0a7c9c45ec4260733d81ea31&variables={\"reel_ids\":[],\"tag_names\":[],\"location_ids\":[],\"highlight_reel_ids\":[\"${id}\"],\"precomposed_overlay\":false,\"show_story_viewer_list\":true,\"story_viewer_fetch_count\":50,\"story_viewer_cursor\":\"\"}"
                }
                log(defaultValue1, defaultValue, defaultValue3)


                val graphqlResponse =
                    ResultHelper.request(realUrl2.url(), StoryGraphqlResponseType()).getOrThrow<HttpResponse>()
                log(defaultValue1, defaultValue, defaultValue3)

                val lists = mutableListOf<MediaItem>()
                // A login marker or an empty reels_media array returns needLogin; otherwise only
                // the first reel is used, and a missing data object throws into the error path.
                val allMedia =
                    if (graphqlResponse.body.contains("not-logged-in") || !(JSON.parseObject(graphqlResponse.body)
                            .getJSONObject("data")
                            .getJSONArray("reels_media").size > 0)
                    ) {
                        log(defaultValue1, defaultValue, defaultValue3)
                        return@withTimeoutOrNull ParseResult(
                            emptyMap(),
                            ParseStatus.needLogin,
                            downloadType,
                            0
                        )
                    } else {
                        log(defaultValue1, defaultValue, defaultValue3)
                        JSON.parseObject(graphqlResponse.body)
                            .getJSONObject("data")
                            .getJSONArray("reels_media").get(0) as JSONObject
                    }

                val jsonArray = allMedia.getJSONArray("items")
                log(defaultValue1, defaultValue, defaultValue3)

                jsonArray.forEachIndexed { index, i ->
                    val storyItem = i as JSONObject

                    // Video detection is a substring test on the whole serialized item, so the key
                    // name appearing anywhere in it counts.
                    val isVideo = storyItem.toJSONString().contains("video_resources")
                    log(defaultValue1, defaultValue, defaultValue3)

                    val displayUrl =
                        if (!isVideo) storyItem.getString("display_url") else {
                            // Uses the first entry of video_resources; an element that is not a
                            // JSONObject is converted with JSON.toJSON before src is read.
                            val resource: Any = storyItem.getJSONArray("video_resources")[0]
                            if (resource is JSONObject) (resource).getString("src")
                            else (JSON.toJSON(resource) as JSONObject).getString("src")
                        }
                    log(defaultValue1, defaultValue, defaultValue3)

                    // The index keeps names distinct within one millisecond; associateBy keeps only
                    // the last value for a repeated name.
                    val currentTimeMillis = System.currentTimeMillis()
                    // Example: three items in the same millisecond t are named t_0.jpg, t_1.mp4
                    // and t_2.jpg.
                    val fileName =
                        "${currentTimeMillis}_$index.${if (isVideo) "mp4" else "jpg"}"

                    lists.add(
                        MediaItem(
                            fileName,
                            displayUrl
                        )
                    )
                }
                log(defaultValue1, defaultValue, defaultValue3)
                // An empty items array still produces success, with an empty map.
                val dataMap = lists.associateBy({ it.name }, { it.url })
                // Success carries the status code of the first request, not of the GraphQL
                // request.
                return@withTimeoutOrNull dataMap.let {
                    ParseResult(
                        it,
                        ParseStatus.success,
                        downloadType,
                        response.code
                    )
                }
            } catch (e: Throwable) {
                return@withTimeoutOrNull ParseResult(
                    emptyMap(),
                    ParseStatus.error,
                    downloadType,
                    0
                )
            }
        }

        /**
         * A null from withTimeoutOrNull means the 16-second limit passed.
         */
        return ret ?: ParseResult(emptyMap(), ParseStatus.timeout, downloadType, 0)
    }
}

// Debug trace, only written when defaultValue1 is set
private inline fun log(defaultValue1: Boolean, defaultValue: Int, defaultValue3: Boolean) {
    // Both files declare this private top-level function, and each copy is visible only within its
    // own file.
    if (defaultValue1) {
        Logger.log("defaultValue1-->$defaultValue1  defaultValue-->$defaultValue  defaultValue3-->$defaultValue3")
    }
}
