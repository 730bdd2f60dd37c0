/*
 * Data access contract for download records: insert one record, or list the records of one
 * download type under either of two method names.
 */
package download.db;

import app.dialog.DownloadType;

import entity.DownloadFile;

import java.util.List;

public interface DownloadFileDao {

    void insert(DownloadFile downLoadFile);

    List<DownloadFile> queryByDownloadType(DownloadType type);

    // The history list's name for queryByDownloadType.
    default List<DownloadFile> getByType(DownloadType type) {
        return queryByDownloadType(type);
    }

}
