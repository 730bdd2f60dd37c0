/*
 * Finishes a download by first waiting for the download interstitial, or for its skip. It then
 * switches the shared dialog to its completed state, stores a DownloadRecord and posts it. It logs
 * an analytics event and, on MainActivity's first tab, signals the page for the download type. The
 * ad flag is cleared last.
 */
package downloader

import analytics.AnalyticsLogger
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.DownloadDialog
import app.dialog.ContentType as DownloadInfo
import app.dialog.DownloadType
import com.system.all.alldownloader.app.MyApplication
import com.system.all.alldownloader.db.AppDatabase
import com.system.all.alldownloader.ui.activity.MainActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import entity.DownloadFile as DownloadRecord
import kotlin.coroutines.resume

suspend fun completeDownloadAd(
    activity: FragmentActivity,
    adPrepareTime: Long,
    title: String,
    type: DownloadType,
    downloadInfo: DownloadInfo?,
    paths: ArrayList<String>
) {
    // Show the download ad unless one was already shown for this download
    suspendCancellableCoroutine<Unit> { continuation ->
        if (AdState.isAdShowing) {
            Logger.log("downloadI 已展示过广告 本次下载无需展示广告")
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }
        activity.lifecycleScope.launch {
            showDownloadAd(adPrepareTime, activity, continuation)
        }
    }

    // The dialog is a lazily created shared instance, so later calls reuse it even if it was built
    // with another activity.
    if (DownloadDialog.instance == null) {
        DownloadDialog.instance = DownloadDialog(activity)
    }
    DownloadDialog.instance!!.apply {
        imageView?.clearAnimation()
        imageView?.setImageResource(com.alldownloader.speed.app.R.mipmap.dialog_download_complete)
        statusText?.text = "Download completed"
        // Launched without waiting, so the record below is saved while onDownloadCompleted runs.
        MainScope().launch { onDownloadCompleted() }
    }

    // The id joins the title and the current millisecond, e.g. "clip" at 1000 ms gives
    // "clip_1000". The time is read again, so it can differ slightly from the id.
    val itemId = title + "_" + System.currentTimeMillis() // id的生成
    val time = System.currentTimeMillis()
    val bean = DownloadRecord(itemId, paths, time, type, downloadInfo)
    AppDatabase.holder.instance.fileDao.insert(bean)
    // The same object that was inserted is posted, so observers of stateLiveData see exactly the
    // stored record.
    MyApplication.instance.stateLiveData.postValue(bean)

    AnalyticsLogger.logEvent(
        if (type == DownloadType.ins) "ins_download_true" else "tik_download_true",
        null
    )

    if (activity is MainActivity) {
        // Only notify while the first page is selected
        if (activity.currentTab == 0) {
            // Types other than ins and tiktok post nothing here.
            if (type == DownloadType.ins) {
                MyApplication.instance.readyLiveData.postValue(true)
            } else if (type == DownloadType.tiktok) {
                MyApplication.instance.loadingLiveData.postValue(true)
            }
        }
    }

    AdState.isAdShowing = false
}
