package download.db;

import android.database.Cursor;

import app.dialog.ContentType;
import app.dialog.DownloadType;

import converter.ListConverter;
import converter.StringListType;

import dbutil.CursorUtil;
import dbutil.QueryUtil;

import entity.DownloadFile;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import json.JsonMapper;

import persistence.Database;
import persistence.InsertionAdapter;
import persistence.SqlQuery;

import sqlite.SqlStatement;

import util.Preconditions;

public final class DownloadFileDaoImpl implements DownloadFileDao {

    public final Database database;

    public final InsertionAdapter<DownloadFile> insertionAdapter;
    public final ListConverter listConverter = new ListConverter();
    public final Preconditions typeConverter = new Preconditions(6);

    public DownloadFileDaoImpl(Database database) {
        this.database = database;
        this.insertionAdapter = new InsertionAdapter<DownloadFile>(database) {

            @Override
            public void bind(SqlStatement statement, DownloadFile entity) {
                if (entity.parsePath == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.parsePath);
                }

                ArrayList<String> downLoadList = entity.downLoadList;
                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadList, "list");
                String string = new JsonMapper().toJson(downLoadList);
                Preconditions.requireValueNotNull(string, "gson.toJson(list)");
                statement.bindString(2, string);

                statement.bindLong(3, entity.createTime);

                DownloadType downLoadType = entity.downLoadType;
                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadType, "value");
                statement.bindLong(4, downLoadType.value);

                ContentType fileType = entity.fileType;
                Objects.requireNonNull(typeConverter);
                Preconditions.requireParameterNotNull(fileType, "value");
                statement.bindLong(5, fileType.value);
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `down_load_file` (`parsePath`,`downLoadList`,`createTime`,`downLoadType`,`fileType`) VALUES (?,?,?,?,?)";
            }
            
        };
    }

    @Override
    public void insert(DownloadFile downLoadFile) {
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
        SqlQuery statement = SqlQuery.acquire("select * from down_load_file where downloadType=? group by parsePath order by createTime desc", 1);
        Objects.requireNonNull(listConverter);
        Preconditions.requireParameterNotNull(type, "value");
        statement.bindLong(1, type.value);
        
        database.assertNotMainThread();

        Cursor cursorObj = QueryUtil.query(database, statement, false, null);
        try {
            int parsePathIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "parsePath");
            int downLoadListIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "downLoadList");
            int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "createTime");
            int downLoadTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "downLoadType");
            int fileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursorObj, "fileType");
            List<DownloadFile> result = new ArrayList<>(cursorObj.getCount());
            
            while (cursorObj.moveToNext()) {
                String parsePathStr = cursorObj.isNull(parsePathIndex) ? null : cursorObj.getString(parsePathIndex);
                String downLoadListStr = cursorObj.isNull(downLoadListIndex) ? null : cursorObj.getString(downLoadListIndex);

                Objects.requireNonNull(listConverter);
                Preconditions.requireParameterNotNull(downLoadListStr, "value");
                Type listType = new StringListType().type;
                Preconditions.requireValueNotNull(listType, "object : TypeToken<ArrayList<String>>() {}.type");
                Object parsed = new JsonMapper().fromJson(downLoadListStr, listType);
                Preconditions.requireValueNotNull(parsed, "Gson().fromJson(value, listType)");
                ArrayList<String> list = (ArrayList<String>) parsed;

                long createTime = cursorObj.getLong(createTimeIndex);
                int downLoadOrdinal = cursorObj.getInt(downLoadTypeIndex);

                Objects.requireNonNull(listConverter);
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
