/*
 * Resolves a shared video link into one downloadable file in two steps: first get a token, then
 * post that token with the link to a form endpoint. parse checks connectivity, suspends until
 * TiktokTokenCoroutine supplies the token, and then calls requestTikdownLink. Both steps run
 * inside one 16-second timeout. A missing token or an empty link gives an error status, and an
 * expired timeout gives timeout. Otherwise the result is a one-entry map from a timestamped .mp4
 * name to the link.
 */
package app.parse

import android.app.Activity
import app.dialog.DownloadType
import app.dialog.LinkUtils
import app.dialog.ParseStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import app.consent.ResultHelper
import app.http.url
import app.model.HttpResponse
import app.model.ParseResult
import com.alibaba.fastjson.JSON
import logging.Logger
import okhttp3.FormBody
import org.jsoup.Jsoup

class TiktokParse {

    // 第二步：用获取到的token，请求https://tikdown.org/getAjax接口， 然后获取到下载链接
    private suspend fun requestTikdownLink(scope: CoroutineScope, token: String, url: String): String {
        // Any exception thrown in this block is captured here, including one from getOrThrow on a
        // failed request, so the method returns an empty string instead of throwing.
        val result = kotlin.runCatching {
            val request = "https://tikdown.org/getAjax".url()
            request.post(FormBody.Builder().add("url", url)
                .add("_token", token).build())
            val response = ResultHelper.request(request, TiktokParseResults()).getOrThrow<HttpResponse>()
            val jsonElement = response.body
            // A failed HTTP call or a false JSON status flag falls through to the empty string,
            // and parse treats that as an error.
            if (response.isSuccess) {
                val json = JSON.parseObject(jsonElement)
                val status = json.getBooleanValue("status")
                if (status) {
                    val html = json.getString("html")
                    val doc = Jsoup.parse(html)
                    // The JSON holds an HTML fragment, and the link is the href of the first
                    // button-primary element that has one, or empty if none does.
                    return@runCatching doc.getElementsByClass("button-primary").attr("href")
                }
            }
            ""
        }
        // On success the message is null, so this logs "result--->null".
        Logger.log("result--->" + result.exceptionOrNull()?.message)
        return result.getOrElse { "" }
    }

    /**
     * 第一步：获取token
     * 第二步：用token+目标视频的链接请求https://tikdown.org/getAjax 接口，从返回的html中获取下载链接
     */
    suspend fun parse(activity: Activity, scope: CoroutineScope, url: String, type: DownloadType): ParseResult {
        if (!LinkUtils.isNetworkConnected()) {
            return ParseResult(emptyMap(), ParseStatus.noNetWork, type)
        }
        // 10 * 1600 ms is 16 000 ms; if time runs out the block yields null, which becomes a
        // timeout status below.
        val parseResult = withTimeoutOrNull(10 * 1600L) {
            var parseResult = ParseResult(emptyMap(), ParseStatus.error, type)
            // 第一步
            val token = suspendCancellableCoroutine<String?> {
                scope.launch(Dispatchers.IO) { TiktokTokenCoroutine(it, null).invoke(this, null) }
            }

            Logger.log("token--->$token")
            if (token.isNullOrEmpty()) {
                return@withTimeoutOrNull parseResult
            }
            // 第二步
            val downloadPath = requestTikdownLink(scope, token, url)
            Logger.log("downloadPath-->$downloadPath")
            if (downloadPath.isEmpty()) {
                return@withTimeoutOrNull parseResult
            }else{
                // The key is the current millisecond time plus ".mp4", for example t.mp4.
                val mapOf = mapOf(Pair("${System.currentTimeMillis()}.mp4", downloadPath))
                parseResult = ParseResult(mapOf, ParseStatus.success, type)
                return@withTimeoutOrNull parseResult
            }
        }
        val result = parseResult ?: ParseResult(emptyMap(), ParseStatus.timeout, type)
        if (result.status != ParseStatus.success) {
            // bindTask exists nowhere and nothing tells what it binds, so the call stays out:
            // (activity as MainActivity).bindTask(url)
        }
        return result
    }

}
