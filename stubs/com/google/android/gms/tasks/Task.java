// Stand-in for Google Play services' com.google.android.gms.tasks.Task (not served here): a result
// that completes once; listeners hear of it on the main thread, never inside the call.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;

    /** Stand-in only: completes the task later, on the main thread. */
    public static <T> Task<T> completeLater() {
        Task<T> task = new Task<>();
        MAIN.post(() -> task.complete());
        return task;
    }

    /**
     * Completes with no result and never fails, unlike the library's tasks.
     */
    private void complete() {
        complete = true;
        for (OnCompleteListener<T> listener : new ArrayList<>(listeners)) {
            listener.onComplete(this);
        }
        listeners.clear();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            MAIN.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }
}
