/*
 * Sends a progress number to the manager's listener as onStatus, not onProgress. a copies the
 * manager and progress into a new instance, j runs h on one made by a, and h passes result to
 * i_2.B before the callback, returning n_2.a either way.
 */
package app.download;

import aa.p_2;

import q9.n_2;

import u9.d_2;

import w9.e_2;
import w9.h_2;

import app.consent.i_2;

@e_2(c = "com.system.all.alldownloader.download.DownloadManager$saveToSdCard$2$2", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class SaveProgressSuspend extends h_2 implements p_2 {
    public final int $progress;
    public final DownloadManager downloadManager;

    public SaveProgressSuspend(DownloadManager downloadManager, int progress, d_2<? super SaveProgressSuspend> continuation) {
        super(2, (d_2) continuation);
        this.downloadManager = downloadManager;
        this.$progress = progress;
    }

    @Override
    public final d_2<n_2> a(Object value, d_2<?> continuation) {
        return (d_2<n_2>) (d_2) new SaveProgressSuspend(this.downloadManager, this.$progress, (d_2) continuation);
    }

    @Override
    public Object j(Object scope, Object continuation) {
        return ((SaveProgressSuspend) a(scope, (d_2) continuation)).h(n_2.a);
    }

    @Override
    public final Object h(Object result) {
        i_2.B(result);
        // A null listener just skips the callback; the field is read once so the check and the
        // call agree.
        DownloadListener listener = this.downloadManager.listener;
        if (listener != null) {
            listener.onStatus(this.$progress);
        }
        return n_2.a;
    }
}
