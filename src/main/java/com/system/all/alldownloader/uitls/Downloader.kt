package com.system.all.alldownloader.uitls

import android.app.Activity
import app.dialog.DownloadDialog

/**
 * The main screen's guard against starting a second download: the current task is the shared
 * download dialog, running while it shows.
 */
class Downloader(val activity: Activity) {
    val currentTask get() = DownloadDialog.current

    companion object {
        var instance: Downloader? = null
    }
}
