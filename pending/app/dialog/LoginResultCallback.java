package app.dialog;

import java.util.List;

import coroutine.ResultCallback;
import request.RequestCallback;

public final class LoginResultCallback implements RequestCallback {
    public final ResultCallback<Boolean> continuation;

    public LoginResultCallback(ResultCallback<? super Boolean> resultCallback) {
        this.continuation = (ResultCallback<Boolean>) resultCallback;
    }

    @Override
    public final void onResult(boolean success, List<String> errorCheckedInternal, List<String> errorCheckedExternal) {
        if (!success) {
            continuation.resume(false);
        } else {
            continuation.resume(true);
        }

    }
}
