/*
 * The concrete Room database for the download-file table. When the file opens, Room drives
 * SchemaDelegate: it creates down_load_file on first use, checks the on-disk columns against the
 * expected layout, then stores the handle and starts change tracking. getFileDao lazily builds one
 * DAO bound to this database, and clearAllTables empties the table, then checkpoints and vacuums
 * the file.
 */
package com.system.all.alldownloader.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import download.db.DownloadFileDao;
import download.db.DownloadFileDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so that the unlocked check in getFileDao sees a DAO published by another thread.
     */
    public volatile DownloadFileDao fileDao;

    /**
     * Schema callbacks for version 1. The identity hash stored in room_master_table must equal the
     * one passed to RoomOpenHelper in createOpenHelper.
     */
    public class SchemaDelegate extends RoomOpenHelper.Delegate {
        public SchemaDelegate(int version) {
            super(version);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase db) {
            // parsePath is the primary key, so there is at most one row per parsePath, and every
            // column is NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `down_load_file` (`parsePath` TEXT NOT NULL, `downLoadList` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `downLoadType` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, PRIMARY KEY(`parsePath`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b71ec33449a726ce75055fdc8cf5d6')");
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `down_load_file`");
            List<Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i1 = 0; i1 < size; i1++) {
                    // Registered callbacks are only null-checked here; none of their methods is
                    // called.
                    Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i1));
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase db) {
            List<Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i1 = 0; i1 < size; i1++) {
                    Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i1));
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase db) {
            // Stores the opened handle, sets up change tracking on it, then forwards onOpen to
            // each callback in list order.
            AppDatabase_Impl.this.mDatabase = db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(db);
            List<Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase db) {
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Expected layout: parsePath has primary key position 1 and the rest have 0, and all
            // columns are not-null. The empty sets mean no foreign keys and no indices.
            HashMap hashMap = new HashMap(5);
            hashMap.put("parsePath", new TableInfo.Column("parsePath", "TEXT", true, 1, null, 1));
            hashMap.put("downLoadList", new TableInfo.Column("downLoadList", "TEXT", true, 0, null, 1));
            hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
            hashMap.put("downLoadType", new TableInfo.Column("downLoadType", "INTEGER", true, 0, null, 1));
            hashMap.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(0);
            TableInfo tableInfo = new TableInfo("down_load_file", hashMap, hashSet, hashSet2);
            TableInfo existing = TableInfo.read(db, "down_load_file");
            if (tableInfo.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            // The failure message carries both layouts, so a mismatch between the table on disk
            // and the entity shows what differs.
            return new RoomOpenHelper.ValidationResult(false, "down_load_file(com.system.all.alldownloader.db.DownLoadFile).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // If setTransactionSuccessful is not reached, endTransaction rolls the delete back, so
            // the table is either fully emptied or left unchanged.
            super.beginTransaction();
            db.execSQL("DELETE FROM `down_load_file`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws. The transaction closes first, then a full WAL
            // checkpoint follows, and VACUUM runs only outside a transaction because SQLite
            // rejects it inside one.
            super.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper checks these identity and legacy hashes against room_master_table on
        // open.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new SchemaDelegate(1), "f3b71ec33449a726ce75055fdc8cf5d6", "8348bf96549edcbe498520bc6336232c");
        Context context = databaseConfiguration.context;
        String str = databaseConfiguration.name;
        if (context != null) {
            return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO needs no type converters, hence the empty list.
        hashMap.put(DownloadFileDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "down_load_file");
    }

    @Override
    public DownloadFileDao getFileDao() {
        DownloadFileDao dao;
        // The fast path skips the lock once fileDao is set. The recheck inside synchronized
        // ensures that concurrent first calls build only one DownloadFileDaoImpl.
        if (this.fileDao != null) {
            return this.fileDao;
        }
        synchronized (this) {
            if (this.fileDao == null) {
                this.fileDao = new DownloadFileDaoImpl(this);
            }
            dao = this.fileDao;
        }
        return dao;
    }
}
