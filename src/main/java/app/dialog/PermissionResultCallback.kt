package app.dialog

import com.permissionx.guolindev.callback.RequestCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes Downloader.send's storage-permission wait with whether every permission asked for
 * was granted.
 */
class PermissionResultCallback(private val continuation: CancellableContinuation<Boolean>) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
        // Resumes once; a second resume of this continuation throws IllegalStateException.
        continuation.resume(allGranted)
    }
}
