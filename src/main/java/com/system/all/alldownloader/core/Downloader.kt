/*
 * Takes a shared Instagram or TikTok link and turns it into a download, an error message or a
 * login prompt. Below Android Q it first asks for write-storage permission through PermissionX and
 * suspends until PermissionResultCallback, which holds the continuation, resumes it; on Q and
 * above it goes straight on. For a supported link it requests an ad, shows the shared downloading
 * dialog, picks a parser by URL pattern and waits for its ParseResult. It then waits two seconds
 * and suspends again until the download ad step ends, before branching on the parse status.
 * DownloadDialog.current and the DownloadRequestState fields are shared static state that is read
 * and written throughout.
 */
package com.system.all.alldownloader.core

import adrequest.AdPlacement2
import adrequest.AdRequestManager
import analytics.AnalyticsLogger
import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.ContentType
import app.dialog.DownloadDialog
import app.dialog.DownloadType
import app.dialog.FormatErrorTask
import app.dialog.LinkUtils
import app.dialog.LoginDialog
import app.dialog.ParseStatus
import app.dialog.PermissionResultCallback
import app.download.DownloadManager
import app.download.PathBean
import app.download.StartDownloadJob
import app.model.ParseResult
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder
import com.alldownloader.speed.app.R
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.ui.activity.LoginActivity
import downloader.AdState as DownloadRequestState
import downloader.DownloadController
import downloader.showDownloadAd
import java.io.File
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger

/**
 * Handles one send of one link; the activity serves as UI host, permission requester and listener
 * owner for everything started below.
 */
class Downloader(
    private val activity: FragmentActivity,
    private val path: String,
    private val downloadType: DownloadType
) {
    /**
     * 解析链接、展示广告并开始下载
     */
    suspend fun send(scope: CoroutineScope) {
        // Holds the permission result from the callback below Q. A false value skips all parsing
        // and reaches the final else, which only dismisses the dialog.
        val isPath = when (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true -> true
            false -> suspendCancellableCoroutine<Boolean> { continuation ->
                val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE) // 写外部存储
                // LinkedHashSet keeps the request order and drops duplicate permissions before
                // they reach PermissionBuilder.
                val normalPermissions = LinkedHashSet<String>()
                val specialPermissions = LinkedHashSet<String>()
                val targetSdkVersion = activity.applicationInfo.targetSdkVersion
                for (permission in permissions) {
                    // Sorts each permission into the special or normal set by PermissionX's own
                    // list of special permissions.
                    if (allSpecialPermissions.contains(permission)) {
                        specialPermissions.add(permission)
                    } else {
                        normalPermissions.add(permission)
                    }
                }
                val sdkInt = Build.VERSION.SDK_INT
                // On API 29, or on API 30 with a target SDK below 30, background location is
                // requested as a normal permission instead of a special one.
                if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    && (sdkInt == 29 || sdkInt == 30 && targetSdkVersion < 30)
                ) {
                    specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                }
                val builder = PermissionBuilder(activity, null, normalPermissions, specialPermissions)
                // PermissionX's request locks the screen orientation while it asks, runs its chain
                // of permission tasks from the first one and restores the orientation at the end.
                builder.request(PermissionResultCallback(continuation))
            }
        }
        // Both conditions must hold; a link from any other site, even with permission granted,
        // ends in the else branch that dismisses the dialog.
        if (isPath && (LinkUtils.isInstagramUrl(path) || LinkUtils.isTiktokUrl(path))) {    // 确保有权限，并且是 ins 或 tiktok 的链接
            AdRequestManager.request(AdPlacement2.downloadIPosition, null, null)
            // Stamped before parsing starts, so the needLogin timeout below measures from this
            // moment.
            DownloadRequestState.lastAdShownTime = System.currentTimeMillis()
            // Reuses the dialog shared through DownloadDialog.current and creates one only when
            // none exists; every branch below repeats this pattern before touching the dialog.
            if (DownloadDialog.current == null) {
                DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
            }
            DownloadDialog.current!!.showDownloading()

            if (downloadType == DownloadType.ins){
                // The Instagram parse event is logged only when classifyUrl returns a non-empty
                // category.
                if (LinkUtils.classifyUrl(path).isNotEmpty()){
                    AnalyticsLogger.logEvent("ins_parse", mapOf("all_1" to LinkUtils.classifyUrl(path)))
                }
            } else {
                AnalyticsLogger.logEvent("tik_parse", null)
            }
            // The checks run in the same order as the parser choice below, so the content type
            // matches the parser used. A link matching none of them still gets the post type but a
            // formatError result.
            val contentType = when {
                LinkUtils.isInstagramPostPath(path)    -> ContentType.post
                LinkUtils.isInstagramIgtvUrl(path)     -> ContentType.igtv
                LinkUtils.isInstagramReelsUrl(path)    -> ContentType.reels
                LinkUtils.isInstagramStoryOrShare(path) -> ContentType.story
                LinkUtils.isTiktokUrl(path)            -> ContentType.tiktok
                else -> ContentType.post
            }
            val result =
                when {
                    // Only the post and TikTok parsers receive the scope, and only TikTok also
                    // gets the activity. The type passed is fixed per parser, not taken from the
                    // constructor's downloadType.
                    LinkUtils.isInstagramPostPath(path)    -> DownloadRequestState.postParser.parse(scope, path, DownloadType.ins)
                    LinkUtils.isInstagramIgtvUrl(path)     -> DownloadRequestState.tvParser.parse(path, DownloadType.ins)
                    LinkUtils.isInstagramReelsUrl(path)    -> DownloadRequestState.reelParser.parse(path, DownloadType.ins)
                    LinkUtils.isInstagramStoryOrShare(path) -> DownloadRequestState.storyParser.parse(path, DownloadType.ins)
                    LinkUtils.isTiktokUrl(path)            -> DownloadRequestState.tiktokParser.parse(activity, scope, path, DownloadType.tiktok)
                    else                                     -> ParseResult(
                        items = emptyMap(),
                        status = ParseStatus.formatError,
                        downloadType = downloadType,
                        code = 0
                    )
                }

            // 展示广告
            delay(2000)
            // Worked example: if 3,500 ms have passed since the stamp at parse start, the ad gets
            // 10,000 − 3,500 = 6,500 ms. Every other status passes 0.
            val withTimeoutOrNull = if (result.status == ParseStatus.needLogin) {   // 需要登录时，计算距开始解析满 10 秒的剩余时间
                10_000 - (System.currentTimeMillis() - DownloadRequestState.lastAdShownTime)
            } else {
                0L
            }
            // Suspends until showDownloadAd resumes the continuation, or resumes at once with null
            // when an ad is already showing. This keeps the status handling below from running
            // before the ad step ends. The ad runs in activity.lifecycleScope rather than the
            // caller's scope.
            suspendCancellableCoroutine<Any?> { continuation ->
                if (!DownloadRequestState.isAdShowing) {
                    activity.lifecycleScope.launch(
                        block = { showDownloadAd(withTimeoutOrNull, activity, continuation) }
                    )
                } else {
                    Logger.log("downloadI 已展示过广告 本次下载无需展示广告")
                    continuation.resume(null)
                }
            }

            // The timeout, error, formatError and noNetWork branches clear isAdShowing; success
            // and needLogin leave it as it is.
            when (result.status) {
                ParseStatus.timeout -> {
                    if (downloadType == DownloadType.ins){
                        // Instagram failures log category, link and reason; TikTok failures log
                        // the link and reason only.
                        AnalyticsLogger.logEvent("ins_parse_false", mapOf("all_1" to LinkUtils.classifyUrl(path), "all_2" to path, "all_3" to "timeout"))
                    } else {
                        AnalyticsLogger.logEvent("tik_parse_false", mapOf("all_1" to path, "all_2" to "timeout"))
                    }

                    if (DownloadDialog.current == null) {
                        DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                    }
                    DownloadDialog.current!!.showDownloadError()
                    DownloadRequestState.isAdShowing = false
                }

                ParseStatus.error -> {
                    if (downloadType == DownloadType.ins){
                        // For a plain error the reason sent is the numeric code from the parse
                        // result.
                        AnalyticsLogger.logEvent("ins_parse_false", mapOf("all_1" to LinkUtils.classifyUrl(path), "all_2" to path, "all_3" to result.code.toString()))
                    } else {
                        AnalyticsLogger.logEvent("tik_parse_false", mapOf("all_1" to path, "all_2" to result.code.toString()))
                    }
                    if (DownloadDialog.current == null) {
                        DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                    }
                    DownloadDialog.current!!.showDownloadError()
                    DownloadRequestState.isAdShowing = false
                }

                ParseStatus.success -> {
                    // A success with no items shows the error dialog without logging an event and
                    // without clearing isAdShowing.
                    if (result.items.isNotEmpty()) {
                        val ins = downloadType == DownloadType.ins
                        AnalyticsLogger.logEvent(if (ins) "ins_parse_true" else "tik_parse_true", mapOf(if (ins) "all_1" to LinkUtils.classifyUrl(path) else "all_1" to path))
                        // Each map entry becomes PathBean(value, key), value first.
                        val downloadUrls = result.items.entries
                            .map { (k, v) -> PathBean(v, k) }
                            .toList()
                        // The target folder is the app's internal files directory plus "download"
                        // with a trailing separator, so file names can be appended directly.
                        val getFilesDir = MyApplication.getInstance().filesDir.path
                        val downloadDir =
                            getFilesDir + File.separator + ("download" + File.separator)
                        // The same list instance is passed twice to the controller, so both of
                        // those parameters share one list.
                        val downloadedList = arrayListOf<String>()
                        val downloadManager = DownloadManager(
                            downloadUrls,
                            downloadDir)
                        // Published through the static instance, replacing any earlier manager.
                        DownloadManager.instance = downloadManager
                        downloadManager.listener = DownloadController(
                            activity,
                            activity,
                            scope,
                            activity,
                            scope,
                            path,
                            downloadType,
                            contentType,
                            downloadedList,
                            downloadType,
                            path,
                            downloadedList,
                            scope,
                        )
                        // The byte counters start from zero for this batch.
                        downloadManager.bytesDone = 0
                        downloadManager.bytesTotal = 0
                        // IntRef gives StartDownloadJob a mutable counter it can update by
                        // reference.
                        val savedCount = Ref.IntRef()
                        // Launched in the caller's scope; send returns without waiting for the
                        // downloads to finish.
                        scope.launch(
                            block = { StartDownloadJob(downloadManager, savedCount).invoke(this) },
                        )
                    } else {
                        if (DownloadDialog.current == null) {
                            DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                        }
                        DownloadDialog.current!!.showDownloadError()
                    }
                }

                ParseStatus.needLogin -> {
                    if (downloadType == DownloadType.ins) {
                        AnalyticsLogger.logEvent("ins_log_show", mapOf("all_1" to LinkUtils.classifyUrl(path)))
                        // 登录页
                        val value = when {
                            // The post URL check runs before the post path check, so a link
                            // matching both is logged as "p_1".
                            LinkUtils.isInstagramPostUrl(path)  -> mapOf("all_1" to "p_1", "all_2" to "login")
                            LinkUtils.isInstagramPostPath(path) -> mapOf("all_1" to "p_2", "all_2" to "login")
                            else -> mapOf("all_1" to LinkUtils.classifyUrl(path), "all_2" to "login")
                        }
                        AnalyticsLogger.logEvent("ins_parse_false", value)
                    }
                    // 展示登录页面
                    if (DownloadDialog.current == null) {
                        DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                    }
                    // The downloading dialog is closed before the login dialog appears, and is
                    // created first if none exists.
                    DownloadDialog.current!!.dismiss()
                    LoginDialog.showLoginDialog(activity, path) {
                        // 跳转登录页
                        val intent = Intent(activity, LoginActivity::class.java)
                        intent.putExtra("path", path)
                        // The original link is sent to LoginActivity under the "path" extra.
                        activity.startActivityForResult(intent, 1)
                    }
                }

                ParseStatus.formatError -> {
                    val ins = downloadType == DownloadType.ins
                    if (downloadType == DownloadType.ins){
                        AnalyticsLogger.logEvent("ins_parse_false", mapOf("all_1" to LinkUtils.classifyUrl(path), "all_2" to path, "all_3" to "formatError"))
                    } else {
                        AnalyticsLogger.logEvent("tik_parse_false", mapOf("all_1" to path, "all_2" to "formatError"))
                    }

                    if (DownloadDialog.current == null) {
                        DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                    }
                    // Sets the error image and message by hand instead of calling
                    // showDownloadError. The loading animation is cleared first so it stops before
                    // the image changes.
                    DownloadDialog.current!!.statusImageView?.clearAnimation()
                    DownloadDialog.current!!.statusImageView?.setImageResource(R.mipmap.dialog_download_error)
                    DownloadDialog.current!!.statusTipView?.text =
                        "Please input the right link of " + (if (ins) "Instagram" else "Tiktok")
                    // FormatErrorTask runs in a new MainScope that is not tied to the activity's
                    // lifecycle.
                    MainScope().launch(
                        block = { FormatErrorTask(DownloadDialog.current!!).run() }
                    )
                    DownloadRequestState.isAdShowing = false
                }

                ParseStatus.noNetWork -> {
                    if (downloadType == DownloadType.ins){
                        // The two platforms log different reason strings for the same no-network
                        // status.
                        AnalyticsLogger.logEvent("ins_parse_false", mapOf("all_1" to LinkUtils.classifyUrl(path), "all_2" to path, "all_3" to "net"))
                    } else {
                        AnalyticsLogger.logEvent("tik_parse_false", mapOf("all_1" to path, "all_2" to "nonetwork"))
                    }

                    if (DownloadDialog.current == null) {
                        DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
                    }
                    DownloadDialog.current!!.showDownloadError()
                    DownloadRequestState.isAdShowing = false
                }
            }
        } else {
            // dialog消失
            if (DownloadDialog.current == null) {
                DownloadDialog.current = DownloadDialog(activity);   // 创建下载dialog
            }
            // Reached when permission is refused or the link is neither Instagram nor TikTok.
            DownloadDialog.current!!.dismiss()
        }
    }
}
