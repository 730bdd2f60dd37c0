package app.dialog

import dialog.CustomDialog
import kotlinx.coroutines.delay

class FormatErrorDialogTask(private val dialog: CustomDialog?) {
    /**
     * After 2000 ms, a null dialog is skipped. Cancelling the coroutine during the delay skips the
     * dismiss.
     */
    suspend fun run() {
        delay(2000)
        dialog?.dismiss()
    }
}
