/*
 * Tells the manager's listener that a file was saved: a makes a new instance holding the same
 * manager and file, j builds one through a and runs h on it, and h passes result to i_2.B, then
 * calls onSaved if a listener is set and returns n_2.a.
 */
package app.download;

import aa.p_2;

import java.io.File;

import q9.n_2;

import u9.d_2;

import w9.e_2;
import w9.h_2;

import app.consent.i_2;

@e_2(c = "com.system.all.alldownloader.download.DownloadManager$saveToSdCard$2$3", f = "DownloadManager.kt", l = {}, m = "invokeSuspend")
public final class SaveFileSuspend extends h_2 implements p_2 {
    public final File $file;
    public final DownloadManager downloadManager;

    public SaveFileSuspend(DownloadManager downloadManager, File file, d_2<? super SaveFileSuspend> continuation) {
        super(2, (d_2) continuation);
        this.downloadManager = downloadManager;
        this.$file = file;
    }

    @Override
    public final d_2<n_2> a(Object value, d_2<?> continuation) {
        return (d_2<n_2>) (d_2) new SaveFileSuspend(this.downloadManager, this.$file, (d_2) continuation);
    }

    @Override
    public Object j(Object scope, Object continuation) {
        return ((SaveFileSuspend) a(scope, (d_2) continuation)).h(n_2.a);
    }

    @Override
    public final Object h(Object result) {
        i_2.B(result);
        // Reading the field once keeps the null check and the call on the same reference.
        DownloadListener listener = this.downloadManager.listener;
        if (listener != null) {
            listener.onSaved(this.$file);
        }
        return n_2.a;
    }
}
