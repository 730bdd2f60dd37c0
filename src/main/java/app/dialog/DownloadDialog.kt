package app.dialog

import android.app.Activity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import com.alldownloader.speed.app.R
import android.graphics.Color
import com.kongzue.dialogx.dialogs.CustomDialog
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadDialog(
    val activity: Activity
) {
    var dialog: CustomDialog? = null
    @JvmField
    var imageView: ImageView? = null
    @JvmField
    var statusText: TextView? = null

    // Downloader.send's names for the two views.
    val statusImageView get() = imageView
    val statusTipView get() = statusText

    /**
     * Spins around its own centre, one full turn every 1200 ms, until clearAnimation() stops it.
     */
    @JvmField
    val animation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        interpolator = LinearInterpolator()
        duration = 1200
        repeatCount = Animation.INFINITE
    }

    companion object {
        /**
         * Set to null by dismiss(), so after that it no longer points at a closed dialog.
         */
        @JvmField
        var current: DownloadDialog? = null

        // The download-ad code's name for current.
        var instance: DownloadDialog?
            get() = current
            set(value) {
                current = value
            }
    }

    // The main screen's names for "a download is already running": this dialog is showing.
    val download get() = this
    val isRunning get() = dialog?.isShow == true

    /**
     * Shows the dialog_download layout ("Link parsing..." with the spinning icon) over a
     * half-transparent black mask; the view bound to it fills imageView and statusText.
     */
    fun showDownloading() {
        dialog = CustomDialog.build(DownloadingDialog(this))
            .setCancelable(false)
            .setMaskColor(Color.parseColor("#80000000"))
            .show(activity)
    }

    /**
     * Closes the dialog two seconds after the "Download completed" state.
     */
    suspend fun onDownloadCompleted() {
        DownloadCompleteTask(this).run()
    }

    fun updateProgress(percent: Int) {
        imageView?.setImageResource(R.mipmap.dialog_downloading)
        // For example, percent 42 shows "Downloading...42%". The value is not clamped.
        statusText?.text =  "Downloading...${percent}%"
    }

    fun showDownloadError() {
            // Stops the spinner so the error icon stays still.
            imageView?.clearAnimation()
            imageView?.setImageResource(R.mipmap.dialog_download_error)

        statusText?.text = "please try to download it again."

        // Close the dialog automatically after two seconds
        // unless the activity is destroyed first, which cancels the close and lets the dialog go.
        (activity as LifecycleOwner).lifecycleScope.launch {
            delay(2000)
            dismiss()
        }.invokeOnCompletion { current = null }
    }

    /**
     * A second call finds dialog null, so it only resets the fields again.
     */
    fun dismiss() {
        dialog?.dismiss()
        dialog = null
        current = null
    }

}
