/*
 * A Room database for the download-file table, exposed as a lazily built, process-wide singleton.
 * appContext must be set before the first getInstance call. After that, the holder builds down.db
 * once under a lock and returns the same instance each time, and getFileDao supplies the DAO from
 * the concrete subclass.
 */
package com.system.all.alldownloader.db;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.system.all.alldownloader.app.MyApplication;

import download.db.DownloadFileDao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;

    public static final DatabaseHolder holder = new DatabaseHolder(null);
    public abstract DownloadFileDao getFileDao();

    // The history list's name for holder.getInstance().
    public static AppDatabase getInstance() {
        return holder.getInstance();
    }

    public static final class DatabaseHolder {
        public  DatabaseHolder(DefaultConstructorMarker marker) {
        }

        public final AppDatabase getInstance() {
            // Fails fast with IllegalStateException if appContext has not been set before first
            // use.
            if (appContext==null){
                throw new IllegalStateException("check is called init ");
            }
            AppDatabase ins;
            synchronized (this) {
                if (instance ==null){
                    Context context= appContext;
                    if(context==null){
                        context=  MyApplication.getInstance();
                    }
                    // allowMainThreadQueries lets DAO calls run on the UI thread instead of
                    // tripping Room's main-thread check.
                    instance = Room.databaseBuilder(context.getApplicationContext(),AppDatabase.class,"down.db")
                            .allowMainThreadQueries().build();
                }
                ins =instance;
                Intrinsics.checkNotNull(ins);
            }
            return ins;

        }
    }
}
