package app.home.ui

import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import app.dialog.ClipboardUtils
import app.dialog.DownloadDialog
import app.dialog.DownloadType
import app.dialog.ErrorDialog
import app.dialog.LinkUtils
import com.kongzue.dialogx.dialogs.CustomDialog
import com.system.all.alldownloader.ui.fragment.HomeFragment
import downloader.DownloadTask
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The Home tab's Paste (mode 0) and Download (any other mode) clicks. Paste fills the box from
 * the clipboard; Download logs the input, does nothing more when it is empty, shows the format
 * error for a link of another kind, else runs the download unless the download dialog is showing.
 */
class ClickHandler(private val owner: HomeFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any type other than ins takes the TikTok event names and link check.
        val ins = owner.type == DownloadType.ins
        if (mode == 0) {
            val text = ClipboardUtils.getClipboardText()
            // An empty clipboard leaves the box untouched and logs nothing.
            if (text.isNotEmpty()) {
                AnalyticsLogger.logEvent(if (ins) "ins_home_past" else "tik_home_past", null)
                owner.binding.editText.setText(text)
            }
            return
        }
        // Trimmed, so spaces around a paste neither count as input nor reach the link check.
        val path = owner.binding.editText.text.toString().trim()
        if (ins) {
            // An empty box is logged as toInsType of "empty".
            AnalyticsLogger.logEvent("ins_home_dl", mapOf("all_1" to path.ifEmpty { "empty" }.let { LinkUtils.toInsType(it) }))
        } else if (owner.type == DownloadType.tiktok) {
            // A TikTok link is logged only as "true"; any other input is logged as typed.
            AnalyticsLogger.logEvent("tik_home_dl", mapOf("all_1" to if (LinkUtils.isTiktokUrl(path)) "true" else path.ifEmpty { "empty" }))
        }
        if (path.isEmpty()) {
            AnalyticsLogger.logEvent(if (ins) "ins_home_dl_empty" else "tik_home_dl_empty", null)
            return
        }
        // Runs in the fragment's lifecycle scope, so the check and download stop when the fragment
        // is destroyed.
        owner.lifecycleScope.launch {
            val valid = if (ins) LinkUtils.isInstagramUrl(path) else LinkUtils.isTiktokUrl(path)
            if (!valid) {
                AnalyticsLogger.logEvent(if (ins) "ins_url_false" else "tik_url_false", mapOf("all_1" to path))
                showFormatError(owner.type)
                return@launch
            }
            if (ins) AnalyticsLogger.logEvent("ins_url_true", mapOf("all_1" to LinkUtils.toInsType(path)))
            else AnalyticsLogger.logEvent("tik_url_true", null)
            val activity = owner.requireActivity()
            // One DownloadDialog is kept across clicks; while it runs, further clicks start
            // nothing.
            if (DownloadDialog.current == null) DownloadDialog.current = DownloadDialog(activity)
            if (DownloadDialog.current!!.isRunning) return@launch
            Logger.log("Downloader   startToDownload: $path")
            // Launched as a child of this coroutine, so it shares the fragment's lifecycle.
            launch(block = DownloadTask(activity, path, owner.type))
        }
    }

    // The format error (ErrorDialog) over a half-transparent mask; it closes itself after two seconds.
    private fun showFormatError(type: DownloadType) {
        CustomDialog.build(ErrorDialog(type)).setCancelable(false).setMaskColor(Color.parseColor("#80000000"))
            .show(owner.requireActivity())
    }
}
