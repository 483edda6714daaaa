package com.telbelia.photovideomaker.DB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each write runs in its own transaction. Reads return a new list every call.
 */
public final class VMDuo_Impl implements VMDuo {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<VMVideoHistory> __deletionAdapterOfVMVideoHistory;
    private final EntityInsertionAdapter<VMVideoHistory> __insertionAdapterOfVMVideoHistory;

    public VMDuo_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfVMVideoHistory = new EntityInsertionAdapter<VMVideoHistory>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
                // An object with id 0 gets a fresh id, while one with id 5 is stored as 5. If row
                // 5 already exists, OR ABORT fails the statement.
                return "INSERT OR ABORT INTO `vmHistory` (`path`,`title`,`duration`,`date`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VMVideoHistory vmVideoHistory) {
                // Null fields are bound as SQL NULL explicitly rather than passed to bindString.
                if (vmVideoHistory.getPath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, vmVideoHistory.getPath());
                }
                if (vmVideoHistory.getTitle() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, vmVideoHistory.getTitle());
                }
                if (vmVideoHistory.getDuration() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, vmVideoHistory.getDuration());
                }
                if (vmVideoHistory.getDate() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, vmVideoHistory.getDate());
                }
                supportSQLiteStatement.bindLong(5, (long) vmVideoHistory.getId());
            }
        };
        this.__deletionAdapterOfVMVideoHistory = new EntityDeletionOrUpdateAdapter<VMVideoHistory>(database) {
            @Override
            public String createQuery() {
                // Matches on `id` alone, and the other fields are ignored. An id with no row
                // deletes nothing.
                return "DELETE FROM `vmHistory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, VMVideoHistory vmVideoHistory) {
                supportSQLiteStatement.bindLong(1, (long) vmVideoHistory.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertvideodata(VMVideoHistory vmVideoHistory) {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVMVideoHistory.insert(vmVideoHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deletevmdata(VMVideoHistory vmVideoHistory) {
        this.__db.assertNotSuspendingTransaction();
        // The same rollback rule applies when the delete throws.
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfVMVideoHistory.handle(vmVideoHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<VMVideoHistory> getAllVideoData() {
        // No ORDER BY, so the row order is whatever SQLite returns.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("Select * from vmHistory", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.__db, acquire, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "path");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // An empty table gives an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                VMVideoHistory vMVideoHistory = new VMVideoHistory();
                if (query.isNull(columnIndex)) {
                    vMVideoHistory.path = null;
                } else {
                    vMVideoHistory.path = query.getString(columnIndex);
                }
                if (query.isNull(columnIndex2)) {
                    vMVideoHistory.title = null;
                } else {
                    vMVideoHistory.title = query.getString(columnIndex2);
                }
                if (query.isNull(columnIndex3)) {
                    vMVideoHistory.duration = null;
                } else {
                    vMVideoHistory.duration = query.getString(columnIndex3);
                }
                if (query.isNull(columnIndex4)) {
                    vMVideoHistory.setDate((String) null);
                } else {
                    vMVideoHistory.setDate(query.getString(columnIndex4));
                }
                // `id` is NOT NULL, so it is read without a null check.
                vMVideoHistory.setId(query.getInt(columnIndex5));
                arrayList.add(vMVideoHistory);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when reading a row throws.
            query.close();
            acquire.release();
        }
    }
}
