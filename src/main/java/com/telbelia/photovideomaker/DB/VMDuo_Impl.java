/*
 * Implements VMDuo over the vmHistory table. The constructor builds one insertion adapter and one
 * deletion adapter, each compiling and binding its own SQL. insertvideodata and deletevmdata each
 * wrap a single adapter call in a transaction, and getAllVideoData maps every row of a full-table
 * query into a new VMVideoHistory. All three check that no suspending transaction is open before
 * touching the database.
 */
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

public final class VMDuo_Impl implements VMDuo {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<VMVideoHistory> __deletionAdapterOfVMVideoHistory;
    private final EntityInsertionAdapter<VMVideoHistory> __insertionAdapterOfVMVideoHistory;

    public VMDuo_Impl(RoomDatabase database) {
        this.__db = database;
        // Path, title, duration and date bind to slots 1 to 4, either as strings or as SQL NULL.
        // id always binds to slot 5.
        this.__insertionAdapterOfVMVideoHistory = new EntityInsertionAdapter<VMVideoHistory>(database) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT key.
                // For example, a new VMVideoHistory with id 0 is stored as a new row, while a
                // non-zero id that already exists makes OR ABORT fail the insert with a constraint
                // error.
                return "INSERT OR ABORT INTO `vmHistory` (`path`,`title`,`duration`,`date`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VMVideoHistory vmVideoHistory) {
                if (vmVideoHistory.getPath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, vmVideoHistory.getPath());
                }
                if (vmVideoHistory.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, vmVideoHistory.getTitle());
                }
                if (vmVideoHistory.getDuration() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, vmVideoHistory.getDuration());
                }
                if (vmVideoHistory.getDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, vmVideoHistory.getDate());
                }
                statement.bindLong(5, vmVideoHistory.getId());
            }
        };
        this.__deletionAdapterOfVMVideoHistory = new EntityDeletionOrUpdateAdapter<VMVideoHistory>(database) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so only the passed object's id matters. An id with
                // no matching row deletes nothing.
                return "DELETE FROM `vmHistory` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, VMVideoHistory vmVideoHistory) {
                statement.bindLong(1, vmVideoHistory.getId());
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertvideodata(VMVideoHistory vmVideoHistory) {
        this.__db.assertNotSuspendingTransaction();
        // beginTransaction, with endTransaction in finally, makes the insert all-or-nothing: if
        // insert throws, setTransactionSuccessful is skipped and the change rolls back.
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
        this.__db.beginTransaction();
        try {
            // handle returns the number of deleted rows; that count is discarded here.
            this.__deletionAdapterOfVMVideoHistory.handle(vmVideoHistory);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<VMVideoHistory> getAllVideoData() {
        // The query takes no bind arguments, hence size 0. The pooled query object is released in
        // finally together with the cursor.
        RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("Select * from vmHistory", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
        try {
            // Column indices are resolved by name once, before the loop, so the column order of
            // SELECT * does not matter. A missing column throws.
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // The list is presized to the row count. An empty table gives an empty list, never
            // null.
            ArrayList videos = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each row fills a fresh object made with the no-arg constructor, and NULL columns
                // stay null.
                VMVideoHistory video = new VMVideoHistory();
                if (cursor.isNull(pathIndex)) {
                    video.path = null;
                } else {
                    video.path = cursor.getString(pathIndex);
                }
                if (cursor.isNull(titleIndex)) {
                    video.title = null;
                } else {
                    video.title = cursor.getString(titleIndex);
                }
                if (cursor.isNull(durationIndex)) {
                    video.duration = null;
                } else {
                    video.duration = cursor.getString(durationIndex);
                }
                if (cursor.isNull(dateIndex)) {
                    video.setDate(null);
                } else {
                    video.setDate(cursor.getString(dateIndex));
                }
                video.setId(cursor.getInt(idIndex));
                videos.add(video);
            }
            return videos;
        } finally {
            cursor.close();
            sqliteQuery.release();
        }
    }
}
