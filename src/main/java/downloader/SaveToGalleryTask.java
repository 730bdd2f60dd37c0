/*
 * Coroutine body that copies one downloaded file into the device's shared media storage. Names
 * ending in mp4 go to video storage and everything else is handled as an image. Below API 29 the
 * bytes are copied with Okio into a new DCIM file named after the current time, then the media
 * scanner is notified. From API 29 a MediaStore row is inserted as pending, filled, and then
 * marked not pending. A failed copy removes its partial output and returns Unit, while other
 * throwables escape through sneakyThrow.
 */
package downloader;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import kotlin.ResultKt;
import kotlin.Unit;

import checks.Preconditions;

import com.system.all.alldownloader.app.MyApplication;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/* compiled from: Downloader.kt */
@DebugMetadata(c = "com.system.all.alldownloader.core.Downloader$startToDownLoad$5$1", f = "Downloader.kt", l = {}, m = "invokeSuspend")
public final class SaveToGalleryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    // The downloaded file; it is only read and is left where it is.
    public final File $file;

    // Arity 2 matches Function2; DownloadController.onSaved passes a null continuation.
    public SaveToGalleryTask(File file, Continuation<? super SaveToGalleryTask> continuation) {
        super(2, (Continuation) continuation);
        this.$file = file;
    }

    // Each coroutine start gets a fresh task bound to the same file; the incoming value is
    // ignored.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveToGalleryTask(this.$file, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            Uri collectionUri;
            // Rethrows if the coroutine was resumed with a failure instead of a value.
            ResultKt.throwOnFailure(obj);
            // A case-sensitive match on the bare suffix with no dot: a name like clipmp4 counts as
            // video, while clip.MP4 falls into the image branch.
            if (!StringsKt.endsWith(this.$file.getName(), "mp4", false)) {
                String path = this.$file.getPath();
                Preconditions.checkNotNullExpressionValue(path, "it.path");
                Preconditions.checkNotNullParameter(path, "path");
                if (Build.VERSION.SDK_INT < 29) {
                    File fileExternalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    // The copy gets a .jpg name whatever the source format, because the bytes are
                    // copied unchanged.
                    File file = new File(fileExternalStoragePublicDirectory, System.currentTimeMillis() + ".jpg");
                    BufferedSink sink = null;
                    try {
                        try {
                            BufferedSource source = Okio.buffer(Okio.source(new File(path)));
                            // false means truncate rather than append if a file with this name
                            // already exists.
                            BufferedSink openedSink = Okio.buffer(Okio.sink(file, false));
                            sink = openedSink;
                            openedSink.writeAll(source);
                            source.close();
                            if (sink != null) {
                                sink.close();
                            }
                        } catch (Exception ignored) {
                            // The sink is closed before the partial file is removed.
                            if (sink != null) {
                                sink.close();
                            }
                            // A failed copy is not announced to the media scanner.
                            file.delete();
                            return Unit.INSTANCE;
                        }
                    } catch (Throwable throwable) {
                        // Reached by Errors, and by an IOException from the close call in the
                        // catch above; the sink is closed and the throwable is rethrown.
                        if (sink != null) {
                            sink.close();
                        }
                        throw throwable;
                    }
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.parse("file://" + file));
                    MyApplication.getInstance().sendBroadcast(intent);
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", System.currentTimeMillis() + ".jpg");
                    contentValues.put("mime_type", "image/*");
                    // The external image collection is used only when external storage reports
                    // mounted; otherwise the internal one is used.
                    if (Preconditions.areEqual(Environment.getExternalStorageState(), "mounted")) {
                        collectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        collectionUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                    }
                    Preconditions.checkNotNullExpressionValue(collectionUri, "{\n                MediaS\u2026CONTENT_URI\n            }");
                    contentValues.put("relative_path", Environment.DIRECTORY_DCIM + "/");
                    // is_pending 1 keeps the row hidden from other apps until it is cleared after
                    // writing.
                    contentValues.put("is_pending", Integer.valueOf(1));
                    Uri uriInsert = MyApplication.getInstance().getContentResolver().insert(collectionUri, contentValues);
                    OutputStream outputStream = null;
                    try {
                        try {
                            if (uriInsert == null) {
                                outputStream = null;
                            } else {
                                outputStream = MyApplication.getInstance().getContentResolver().openOutputStream(uriInsert);
                            }
                            // Re-encodes as JPEG at quality 100 instead of copying bytes.
                            // decodeFile returns null for data it cannot decode, and the resulting
                            // NullPointerException lands in the catch below, which deletes the
                            // inserted row.
                            BitmapFactory.decodeFile(path).compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            // Clearing first means the update changes only is_pending.
                            contentValues.clear();
                            contentValues.put("is_pending", Integer.valueOf(0));
                            if (uriInsert != null) {
                                MyApplication.getInstance().getContentResolver().update(uriInsert, contentValues, null, null);
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ignored) {
                            // The pending row is deleted so no empty entry is left behind.
                            if (uriInsert != null) {
                                MyApplication.getInstance().getContentResolver().delete(uriInsert, null, null);
                            }
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        // Throwables that are not Exceptions close the stream and propagate.
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        throw throwable;
                    }
                }
            } else {
                String path = this.$file.getPath();
                Preconditions.checkNotNullExpressionValue(path, "it.path");
                Preconditions.checkNotNullParameter(path, "path");
                if (Build.VERSION.SDK_INT < 29) {
                    File fileExternalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    File file = new File(fileExternalStoragePublicDirectory, System.currentTimeMillis() + ".mp4");
                    BufferedSink sink = null;
                    try {
                        try {
                            BufferedSource source = Okio.buffer(Okio.source(new File(path)));
                            BufferedSink openedSink = Okio.buffer(Okio.sink(file, false));
                            sink = openedSink;
                            openedSink.writeAll(source);
                            source.close();
                            if (sink != null) {
                                sink.close();
                            }
                        } catch (Exception ignored) {
                            if (sink != null) {
                                sink.close();
                            }
                            // A failed copy is not announced to the media scanner.
                            file.delete();
                            return Unit.INSTANCE;
                        }
                    } catch (Throwable throwable) {
                        if (sink != null) {
                            sink.close();
                        }
                        throw throwable;
                    }
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.parse("file://" + file));
                    MyApplication.getInstance().sendBroadcast(intent);
                } else {
                    ContentValues contentValues = new ContentValues();
                    // Saved under Movies/Folder on the primary external volume; the title and
                    // display name are separate reads of the current epoch millis.
                    contentValues.put("relative_path", "Movies/Folder");
                    contentValues.put("title", String.valueOf(System.currentTimeMillis()));
                    contentValues.put("_display_name", String.valueOf(System.currentTimeMillis()));
                    contentValues.put("mime_type", "video/mp4");
                    // date_added is stored in seconds and datetaken in milliseconds; for example,
                    // 12345678 ms becomes 12345 s.
                    contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
                    contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
                    contentValues.put("is_pending", Integer.valueOf(1));
                    Uri uriInsert = MyApplication.getInstance().getContentResolver().insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
                    ParcelFileDescriptor descriptor = null;
                    FileInputStream fileInputStream = null;
                    try {
                        if (uriInsert != null) {
                            descriptor = MyApplication.getInstance().getContentResolver().openFileDescriptor(uriInsert, "w");
                        }
                        // If the insert returned null the descriptor is still null, so this check
                        // throws and the catch below cleans up.
                        Preconditions.checkNotNull(descriptor);
                        FileOutputStream fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor());
                        fileInputStream = new FileInputStream(new File(path));
                        // Copies in 8 KiB chunks; read returns -1 at end of file, which ends the
                        // loop.
                        byte[] buffer = new byte[8192];
                        while (true) {
                            int read = fileInputStream.read(buffer);
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        // These closes run only on success; the catch handles closing on failure.
                        fileOutputStream.close();
                        fileInputStream.close();
                        descriptor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a failed copy, the streams are closed and the half-written MediaStore
                        // entry is deleted.
                        try {
                            // Only the streams that were opened get closed, and a close error is
                            // printed rather than rethrown so the row deletion still runs.
                            if (fileInputStream != null) fileInputStream.close();
                            if (descriptor != null) descriptor.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                        if (uriInsert != null) {
                            MyApplication.getInstance().getContentResolver().delete(uriInsert, null, null);
                        }
                        return Unit.INSTANCE;
                    }
                    // is_pending is cleared only after a full copy, which makes the video visible.
                    contentValues.clear();
                    contentValues.put("is_pending", Integer.valueOf(0));
                    if (uriInsert != null) {
                        MyApplication.getInstance().getContentResolver().update(uriInsert, contentValues, null, null);
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Lets checked throwables, such as an IOException from a close call, leave
            // invokeSuspend, which declares none.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        SaveToGalleryTask task = new SaveToGalleryTask(this.$file, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable passes through unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
