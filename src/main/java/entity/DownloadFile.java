package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.dialog.ContentType;
import app.dialog.DownloadType;

import java.util.ArrayList;

/**
 * One finished download in the history (Room table down_load_file): the key it was saved under,
 * the paths of its files, when it finished, the platform and the kind of content.
 */
@Entity(tableName = "down_load_file")
public final class DownloadFile {
    /**
     * Records with the same parsePath share one key, so the table holds at most one record per
     * path.
     */
    @PrimaryKey
    @NonNull
    public String parsePath;
    public ArrayList<String> downLoadList;
    public long createTime;
    public DownloadType downLoadType;
    public ContentType fileType;

    /**
     * The list passed in is stored as given, not copied.
     */
    public DownloadFile(@NonNull String parsePath, ArrayList<String> downLoadList, long createTime, DownloadType downLoadType, ContentType fileType) {
        this.parsePath = parsePath;
        this.downLoadList = downLoadList;
        this.createTime = createTime;
        this.downLoadType = downLoadType;
        this.fileType = fileType;
    }
}
