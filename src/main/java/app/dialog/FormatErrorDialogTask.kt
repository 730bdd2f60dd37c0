package app.dialog

import kotlinx.coroutines.CoroutineScope
import popup.BaseDialog
import kotlinx.coroutines.delay

class FormatErrorDialogTask(private val dialog: BaseDialog?) : suspend (CoroutineScope) -> Unit {
    // The form ErrorDialog launches it in (the second argument is the unused completion).
    constructor(dialog: BaseDialog?, completion: Any?) : this(dialog)

    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * After 2000 ms, a null dialog is skipped. Cancelling the coroutine during the delay skips the
     * dismiss.
     */
    suspend fun run() {
        delay(2000)
        dialog?.dismiss()
    }
}
