/*
 * Waits two seconds, then dismisses the given DownloadDialog; must run inside a coroutine.
 */
package app.dialog

import kotlinx.coroutines.delay

class DownloadCompleteTask(private val dialog: DownloadDialog) {
    suspend fun run() {
        delay(2000)
        dialog.dismiss()
    }
}
