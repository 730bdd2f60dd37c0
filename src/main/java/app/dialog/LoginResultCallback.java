/*
 * Bridges a result callback into a suspended coroutine: onResult resumes the stored continuation
 * with the success flag, passes no cancellation handler and ignores both string lists.
 */
package app.dialog;

import java.util.List;

import kotlinx.coroutines.CancellableContinuation;
import com.permissionx.guolindev.callback.RequestCallback;

public final class LoginResultCallback implements RequestCallback {
    public final CancellableContinuation<Boolean> continuation;

    public LoginResultCallback(CancellableContinuation<? super Boolean> resultCallback) {
        this.continuation = (CancellableContinuation<Boolean>) resultCallback;
    }

    @Override
    public final void onResult(boolean success, List<String> errorCheckedInternal, List<String> errorCheckedExternal) {
        if (!success) {
            continuation.resume(false, null);
        } else {
            continuation.resume(true, null);
        }

    }
}
