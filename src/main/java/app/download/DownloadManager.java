/*
 * Holds the state of one download run: the PathBean list, the target directory, byte counters, an
 * optional listener and a string map. The constructor creates the directory, with any missing
 * parents, before it stores anything; the save coroutines read listener from here.
 */
package app.download;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DownloadManager {

    public static DownloadManager instance;
    public List<PathBean> paths = new ArrayList<>();
    public long bytesTotal;
    public long bytesDone;
    public DownloadListener listener;
    public String savePath = "";


    //Concurrent number
    public final int concurrency = 1;

    public final HashMap<String, String> headers;

    public DownloadManager(List<PathBean> paths, String savePath) {
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        this.headers = new HashMap<>();
        this.savePath = savePath;
        this.paths = paths;
    }


    // The download code names the file list items and the per-name url map progress.
    public List<PathBean> getItems() {
        return paths;
    }

    /**
     * Returns the live headers map, so changes made by callers are seen by the manager.
     */
    public HashMap<String, String> getProgress() {
        return headers;
    }
}
