/*
 * Room data access implementation that writes DownloadFile rows into the down_load_file table and
 * reads them back by download type. The insertion adapter binds five columns in the order used by
 * createQuery. The list field is stored as Gson JSON text, and the two enum fields are stored as
 * their code numbers. insert wraps the adapter in a transaction, and queryByDownloadType runs a
 * grouped, newest-first query and rebuilds each entity from the cursor.
 */
package download.db;

import android.database.Cursor;

import app.dialog.ContentType;
import app.dialog.DownloadType;

import adrequest.StringListTypeToken;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import checks.Preconditions;

import com.google.gson.Gson;

import converter.FileTypeConverter;
import converter.ListConverter;

import entity.DownloadFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DownloadFileDaoImpl implements DownloadFileDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<DownloadFile> insertionAdapter;
    public final ListConverter listConverter = new ListConverter();
    public final FileTypeConverter typeConverter = new FileTypeConverter();

    public DownloadFileDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadFile>(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, DownloadFile entity) {
                // A null parsePath is stored as SQL NULL, while a null list or enum field fails
                // its precondition check and the insert throws.
                if (entity.parsePath == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.parsePath);
                }

                ArrayList<String> downLoadList = entity.downLoadList;
                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadList, "list");
                // The list is stored as JSON text; for example, a list holding a and b becomes
                // ["a","b"].
                String string = new Gson().toJson(downLoadList);
                Preconditions.requireValueNotNull(string, "gson.toJson(list)");
                statement.bindString(2, string);

                statement.bindLong(3, entity.createTime);

                DownloadType downLoadType = entity.downLoadType;
                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadType, "value");
                statement.bindLong(4, downLoadType.code);

                ContentType fileType = entity.fileType;
                Objects.requireNonNull(typeConverter);
                Preconditions.requireParameterNotNull(fileType, "value");
                statement.bindLong(5, fileType.code);
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a failing constraint throw from the statement, so insert never
                // reaches setTransactionSuccessful and endTransaction rolls the write back.
                return "INSERT OR ABORT INTO `down_load_file` (`parsePath`,`downLoadList`,`createTime`,`downLoadType`,`fileType`) VALUES (?,?,?,?,?)";
            }
            
        };
    }

    @Override
    public void insert(DownloadFile downLoadFile) {
        // Room rejects main-thread use and calls made inside a suspending transaction; the begin,
        // mark successful, end order commits the row only if the adapter returns normally.
        database.assertNotMainThread();
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            insertionAdapter.insert(downLoadFile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<DownloadFile> queryByDownloadType(DownloadType type) {
        // Reserves one bind argument. SQLite identifiers are case-insensitive, so downloadType
        // matches the downLoadType column; group by returns one row per parsePath, with the newest
        // createTime first.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("select * from down_load_file where downloadType=? group by parsePath order by createTime desc", 1);
        Objects.requireNonNull(listConverter);
        Preconditions.requireParameterNotNull(type, "value");
        // Binds the enum's code, the same number insert writes to column 4.
        statement.bindLong(1, type.code);
        
        database.assertNotMainThread();

        // The finally block closes the cursor and releases the pooled query even if decoding a row
        // throws.
        Cursor cursorObj = DBUtil.query(database, statement, false, null);
        try {
            // Column positions are resolved once by name, so the loop does not depend on the
            // column order of select *; a missing column throws.
            int parsePathIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "parsePath");
            int downLoadListIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "downLoadList");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "createTime");
            int downLoadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "downLoadType");
            int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "fileType");
            List<DownloadFile> result = new ArrayList<>(cursorObj.getCount());
            
            while (cursorObj.moveToNext()) {
                // parsePath may come back null, matching the NULL bind in insert, whereas a NULL
                // downLoadList fails the check below.
                String parsePathStr = cursorObj.isNull(parsePathIndex) ? null : cursorObj.getString(parsePathIndex);
                String downLoadListStr = cursorObj.isNull(downLoadListIndex) ? null : cursorObj.getString(downLoadListIndex);

                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadListStr, "value");
                // Gson builds the parsed object from the type supplied by StringListTypeToken, and
                // that object is then cast to ArrayList<String>.
                Type listType = new StringListTypeToken().getType();
                Preconditions.requireValueNotNull(listType, "object : TypeToken<ArrayList<String>>() {}.type");
                Object parsed = new Gson().fromJson(downLoadListStr, listType);
                Preconditions.requireValueNotNull(parsed, "Gson().fromJson(value, listType)");
                ArrayList<String> list = (ArrayList<String>) parsed;

                long createTime = cursorObj.getLong(createTimeIndex);
                int downLoadOrdinal = cursorObj.getInt(downLoadTypeIndex);

                Objects.requireNonNull(listConverter);
                // The stored integer is used as an index into values(), so a number outside the
                // enum's range throws ArrayIndexOutOfBoundsException.
                DownloadType downLoadType = DownloadType.values()[downLoadOrdinal];
                
                int fileTypeOrdinal = cursorObj.getInt(fileTypeIndex);
                Objects.requireNonNull(typeConverter);
                ContentType fileType = ContentType.values()[fileTypeOrdinal];
                result.add(new DownloadFile(parsePathStr, list, createTime, downLoadType, fileType));
            }

            return result;
        } finally {
            cursorObj.close();
            statement.release();
        }
    }

}
