/*
 * Reads and clears the system clipboard via the application's ClipboardManager.
 */
package app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.system.all.alldownloader.app.MyApplication

object ClipboardUtils {
    /**
     * Looked up once; getClipboardText fetches the service anew each call.
     */
    private val clipboardManager =
        MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    fun getClipboardText(): String {
        val clipboard = MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val primaryClip = clipboard.primaryClip
        // No clip or no items gives an empty string; so does a first item without text.
        return if (primaryClip == null || primaryClip.itemCount <= 0 || primaryClip.itemCount <= 0) {
            ""
        } else primaryClip.getItemAt(0).text?.toString() ?: ""
    }

    fun clearClipboard() {
        val currentClip = clipboardManager.primaryClip
        if (currentClip != null) {
            clipboardManager.setPrimaryClip(currentClip)
        }
        // Leaves an empty plain-text clip, so getClipboardText then returns an empty string.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""))
        clipboardManager.setText(null)
    }
}
