/*
 * Checks the download records DAO against the Robolectric database. Three records of two download
 * types are inserted. Each type's query must return only its own records, newest createTime first,
 * with the path list and both enum fields read back intact. After each test the singleton is
 * closed and cleared, so the next test opens a new one.
 */
package download.db;

import static org.junit.Assert.assertEquals;

import app.dialog.ContentType;
import app.dialog.DownloadType;

import com.system.all.alldownloader.db.AppDatabase;

import entity.DownloadFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileDaoTest {
    /**
     * Builds a record with the paths wrapped in an ArrayList, which is what the constructor takes.
     */
    private static DownloadFile record(String key, long time, DownloadType type, ContentType kind, String... files) {
        return new DownloadFile(key, new ArrayList<>(Arrays.asList(files)), time, type, kind);
    }

    @After
    public void closeDatabase() {
        // AppDatabase.instance is static. Closing it and setting it to null keeps the next test
        // from reusing this open database.
        if (AppDatabase.instance != null) {
            AppDatabase.instance.close();
            AppDatabase.instance = null;
        }
    }

    @Test
    public void recordsAreReadBackPerTypeNewestFirst() {
        DownloadFileDao dao = AppDatabase.holder.getInstance().getFileDao();
        dao.insert(record("post_1", 1000L, DownloadType.ins, ContentType.post, "/d/a.jpg", "/d/b.mp4"));
        dao.insert(record("tt_1", 3000L, DownloadType.tiktok, ContentType.tiktok, "/d/t.mp4"));
        // Inserted out of time order, so ordering by time and not insertion order decides the
        // result: reel_1 at 2000 comes before post_1 at 1000.
        dao.insert(record("reel_1", 2000L, DownloadType.ins, ContentType.reels, "/d/r.mp4"));

        List<DownloadFile> ins = dao.queryByDownloadType(DownloadType.ins);
        assertEquals(2, ins.size());
        DownloadFile newest = ins.get(0);
        assertEquals("reel_1", newest.parsePath);
        assertEquals(2000L, newest.createTime);
        assertEquals(ContentType.reels, newest.fileType);
        assertEquals(DownloadType.ins, newest.downLoadType);
        assertEquals(Arrays.asList("/d/a.jpg", "/d/b.mp4"), ins.get(1).downLoadList);
        assertEquals(ContentType.post, ins.get(1).fileType);

        List<DownloadFile> tiktok = dao.queryByDownloadType(DownloadType.tiktok);
        assertEquals(1, tiktok.size());
        assertEquals(ContentType.tiktok, tiktok.get(0).fileType);
    }
}
