/*
 * Handles a link shared into the main screen, or failing that one found on the clipboard, and
 * starts a download for it. An instance is itself a suspend block, so it can be handed to a
 * coroutine launch. A shared Instagram or TikTok link sets the activity's download type. The red
 * dot, how-to guide, history view model and main icon are then brought in line with that type.
 * With no shared link, a clipboard link is downloaded only if it matches the type already
 * selected. Every path goes through the shared DownloadDialog.current, which is created on first
 * need.
 */
package app.share

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import app.dialog.ClipboardUtils
import app.dialog.DownloadDialog
import app.dialog.DownloadType
import app.dialog.LinkUtils
import com.alldownloader.speed.app.R
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import analytics.AnalyticsLogger
import downloader.DownloadTask
import logging.Logger

/**
 * Implementing the suspend function type lets callers pass an instance straight to launch; invoke
 * only forwards to run.
 */
internal class CheckNeedToDownloadJob(private val intent: Intent?, private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    /**
     * Starts a download for a link shared into the app, or else for a matching link found on the clipboard.
     */
    internal suspend fun run(scope: CoroutineScope) {
        delay(200)
        val url = intent?.getStringExtra(Intent.EXTRA_TEXT)
        Logger.instance.log("share url==$url")
        // Instagram is tested first here and on the next line, so a URL matching both checks is
        // treated as Instagram.
        if (url != null && (LinkUtils.isInstagramLink(url) || LinkUtils.isTiktokLink(url))) {//分享app
            val realType = if (LinkUtils.isInstagramLink(url)) DownloadType.ins else DownloadType.tiktok
            activity.downloadType = realType

            if (activity.downloadType == DownloadType.ins) {
                activity.binding.redDot.visibility = if (MyApplication.getInstance().insRedDot.value == true) View.VISIBLE else View.GONE
            }
            if (activity.downloadType == DownloadType.tiktok) {
                activity.binding.redDot.visibility = if (MyApplication.getInstance().tiktokRedDot.value == true) View.VISIBLE else View.GONE
            }
            // Clearing the clipboard and removing the extra stop the same link from being picked
            // up again, either by a later run with this intent or by the clipboard branch.
            ClipboardUtils.clearClipboard()
            intent?.removeExtra(Intent.EXTRA_TEXT)
            if (activity.downloadType == DownloadType.ins) AnalyticsLogger.logEvent(
                "ins_at",
                mapOf("all_1" to "share", "all_2" to LinkUtils.getLinkType(url))
            )
            else AnalyticsLogger.logEvent("tik_at", mapOf("all_1" to "share"))
            // A new task starts only when the shared dialog has no download or its download is not
            // running; a link arriving during a running download is dropped after the analytics
            // event.
            if (DownloadDialog.current == null) DownloadDialog.current = DownloadDialog(activity)
            if (DownloadDialog.current!!.download?.isRunning != true) {
                Logger.instance.log("Downloader   startToDownload: $url")
                scope.launch(block = DownloadTask(activity, url, realType))
            }

            // The guide is rebuilt only on a type change: old views are removed and the input is
            // emptied before the matching layout is inflated, and any other type leaves the list
            // empty.
            if (activity.downloadType != activity.howToFragment.type) {
                activity.howToFragment.type = activity.downloadType
                activity.howToFragment.binding.list.removeAllViews()
                activity.howToFragment.binding.input.setText("")
                when (activity.howToFragment.type) {
                    DownloadType.ins -> {
                        activity.howToFragment.binding.input.hint = "Paste Instagram link here"
                        val layoutInflater: LayoutInflater = activity.howToFragment.layoutInflater
                        val inflate: View = layoutInflater.inflate(R.layout.layout_ins_how, null, false)
                        activity.howToFragment.binding.list.addView(inflate)
                    }

                    DownloadType.tiktok -> {
                        activity.howToFragment.binding.input.hint = "Paste Tiktok link here"
                        val layoutInflater1: LayoutInflater = activity.howToFragment.layoutInflater
                        val inflate1: View = layoutInflater1.inflate(R.layout.layout_tictok_how, null, false)
                        activity.howToFragment.binding.list.addView(inflate1)
                    }

                    else -> {}
                }
            }

            val h = activity.historyViewModel.value
            val newType = activity.downloadType
            if (newType != h.type) activity.historyViewModel.value.switch(newType)
            // Any type other than Instagram shows the TikTok icon.
            activity.binding.mainIcon.setImageResource(if (activity.downloadType == DownloadType.ins) R.mipmap.main_icon_ins else R.mipmap.main_icon_tiktok)
            // Returning here keeps the clipboard check from also running after a shared link was
            // handled.
            return
        }
        var realUrl = ClipboardUtils.getClipboardText()
        // The clipboard link must match the current type; for example, with the type set to
        // Instagram and a TikTok link copied, nothing happens and the clipboard is kept.
        if (activity.downloadType == DownloadType.ins && LinkUtils.isInstagramLink(realUrl)) {   //剪贴板
            Logger.instance.log("clipboard  int url==$realUrl")
            ClipboardUtils.clearClipboard()
            AnalyticsLogger.logEvent(
                "ins_at",
                mapOf("all_1" to "local", "all_2" to LinkUtils.getLinkType(realUrl))
            )
            if (DownloadDialog.current == null) DownloadDialog.current = DownloadDialog(activity)
            if (DownloadDialog.current!!.download?.isRunning != true) {
                Logger.instance.log("Downloader   startToDownload: $realUrl")
                scope.launch(block = DownloadTask(activity, realUrl, DownloadType.ins))
            }
        } else if (activity.downloadType == DownloadType.tiktok && LinkUtils.isTiktokLink(realUrl)) {
            AnalyticsLogger.logEvent("tik_at", mapOf("all_1" to "local"))
            Logger.instance.log("clipboard  tiktok url==$realUrl")
            ClipboardUtils.clearClipboard()
            if (DownloadDialog.current == null) DownloadDialog.current = DownloadDialog(activity)
            if (DownloadDialog.current!!.download?.isRunning != true) {
                Logger.instance.log("Downloader   startToDownload: $realUrl")
                scope.launch(block = DownloadTask(activity, realUrl, DownloadType.tiktok))
            }
        }
    }
}
