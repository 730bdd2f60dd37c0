/*
 * Receives a download's int status and progress, error text, each saved file and completion.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onStatus(int progress);
    void onError(String msg);
    void onProgress(int progress);
    void onSaved(File file);
    void onComplete();
}
