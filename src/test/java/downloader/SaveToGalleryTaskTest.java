/*
 * Runs SaveToGalleryTask on the IO dispatcher against a provider registered under the media
 * authority, and checks what the task leaves there. On the current SDK, an image is re-encoded as
 * JPEG into DCIM/ and a video is copied as video/mp4 into Movies/Folder, each entry ending with
 * is_pending 0. A file that cannot be decoded or read leaves no entry. With SDK_INT set to 28, the
 * image is copied byte for byte into the public DCIM directory under a .jpg name, and a media
 * scanner broadcast names the copy. The provider keeps every inserted row and backs it with a file
 * in the cache directory, so the written bytes can be inspected.
 */
package downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveToGalleryTaskTest {
    /** The device's media store: keeps each inserted entry's values and file. */
    public static final class MediaStoreProvider extends ContentProvider {
        /**
         * Rows keep insertion order, so the first saved file's entry is the first key.
         */
        public final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
        public final Map<Uri, File> files = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // The id is the row count after this insert: the first entry gets 1, the second 2.
            Uri item = ContentUris.withAppendedId(uri, rows.size() + 1);
            // The values are copied, so later changes the caller makes to its object do not reach
            // the stored row.
            rows.put(item, new ContentValues(values));
            // Each entry gets its own backing file, media1, media2 and so on, which openFile hands
            // out.
            files.put(item, new File(getContext().getCacheDir(), "media" + rows.size()));
            return item;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates merge into the stored row, so the last is_pending value written by the task
            // is the one the test reads.
            rows.get(uri).putAll(values);
            return 1;
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] args) {
            // Returns how many rows were removed, 0 or 1.
            return rows.remove(uri) == null ? 0 : 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The mode string, such as w or rw, is turned into descriptor flags for the entry's
            // backing file.
            return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private MediaStoreProvider mediaStore;
    private File downloads;

    @Before
    public void setUp() {
        // Registers the provider for the media authority, so the task's media store calls reach
        // it.
        mediaStore = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // External storage is reported as mounted in every test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download");
        downloads.mkdirs();
    }

    /** Launched the way DownloadController.onSaved launches it, and waited for. */
    private static void save(File file) throws InterruptedException {
        // Launched on IO from a new scope, with the task as the coroutine's body. The test polls
        // the job every 10 ms, then requires that it was not cancelled.
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new SaveToGalleryTask(file, null));
        while (!job.isCompleted()) {
            Thread.sleep(10);
        }
        assertFalse(job.isCancelled());
    }

    private File image(String name) throws IOException {
        File file = new File(downloads, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4x4 PNG that decodes, so the image path succeeds.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void imagesGoInAsJpegAndVideosAsMp4() throws Exception {
        // 20000 zero bytes are enough for the video path, whose output is checked byte for byte
        // against this file.
        File video = new File(downloads, "1700000000000.mp4");
        Files.write(video.toPath(), new byte[20000]);
        save(image("1700000000001.png"));
        save(video);

        assertEquals(2, mediaStore.rows.size());
        Uri imageUri = (Uri) mediaStore.rows.keySet().toArray()[0];
        ContentValues imageRow = mediaStore.rows.get(imageUri);
        assertTrue(imageUri.toString().startsWith("content://media/external/images/media/"));
        assertTrue(imageRow.getAsString("_display_name").endsWith(".jpg"));
        assertEquals("DCIM/", imageRow.getAsString("relative_path"));
        assertEquals(0, (int) imageRow.getAsInteger("is_pending"));
        byte[] jpeg = bytes(mediaStore.files.get(imageUri));
        // 0xFF 0xD8 is the JPEG start-of-image marker, showing that the PNG input was re-encoded.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        Uri videoUri = (Uri) mediaStore.rows.keySet().toArray()[1];
        ContentValues videoRow = mediaStore.rows.get(videoUri);
        // Videos go to the external_primary volume's video collection, while images go to the
        // external images collection.
        assertTrue(videoUri.toString().startsWith("content://media/external_primary/video/media/"));
        assertEquals("video/mp4", videoRow.getAsString("mime_type"));
        assertEquals("Movies/Folder", videoRow.getAsString("relative_path"));
        assertEquals(0, (int) videoRow.getAsInteger("is_pending"));
        assertArrayEquals(bytes(video), bytes(mediaStore.files.get(videoUri)));
    }

    @Test
    public void anImageThatCannotBeDecodedOrAVideoThatCannotBeReadLeavesNoEntry() throws Exception {
        File broken = new File(downloads, "1700000000002.jpg");
        // Text saved under a .jpg name, which cannot be decoded as an image.
        Files.write(broken.toPath(), "not an image".getBytes());
        save(broken);
        // This mp4 file is never created, so reading it fails.
        save(new File(downloads, "1700000000004.mp4"));

        assertTrue(mediaStore.rows.isEmpty());
    }

    @Test
    public void belowApi29FilesAreCopiedIntoDcimAndScanned() throws Exception {
        // Only SDK 35's framework is at hand, so the older device is the version number the task reads.
        int sdk = Build.VERSION.SDK_INT;
        // The static field is changed by reflection and restored in finally, so later tests see
        // the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            File image = image("1700000000003.png");
            save(image);

            // On this path the copy goes to the shadow's public DCIM directory instead of the
            // media store.
            File[] copies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
            assertEquals(1, copies.length);
            assertTrue(copies[0].getName().endsWith(".jpg"));
            // The copy keeps the original PNG bytes even though its name ends in .jpg.
            assertArrayEquals(bytes(image), bytes(copies[0]));
            List<Intent> broadcasts = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
            assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", broadcasts.get(0).getAction());
            // The scan broadcast carries the copy's file URI.
            assertEquals(Uri.fromFile(copies[0]), broadcasts.get(0).getData());
            assertTrue(mediaStore.rows.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
