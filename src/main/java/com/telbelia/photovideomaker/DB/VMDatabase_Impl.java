/*
 * Concrete Room database for the single vmHistory table. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops, validates and opens the version 1 schema, and
 * createInvalidationTracker observes vmHistory. vmDuo lazily builds one VMDuo_Impl bound to this
 * database. onOpen stores the opened connection and starts invalidation tracking before running
 * the registered callbacks, so DAO queries work against a live connection. clearAllTables deletes
 * every row in a transaction and then reclaims file space.
 */
package com.telbelia.photovideomaker.DB;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class VMDatabase_Impl extends VMDatabase {
    /**
     * Cached DAO instance. It is volatile so that the unlocked fast-path read in vmDuo sees a
     * fully constructed object.
     */
    private volatile VMDuo _vMDuo;

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `vmHistory`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs after endTransaction because VACUUM cannot run inside an open transaction,
            // and the checkpoint cursor is closed at once since only its side effect matters.
            // VACUUM, which rebuilds the file to release freed pages, is skipped when write-ahead
            // logging is on.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.isWriteAheadLoggingEnabled()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped, so change notifications come only from vmHistory.
        return new InvalidationTracker(this, (Map<String, String>) new HashMap(0), (Map<String, Set<String>>) new HashMap(0), "vmHistory");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfig) {
        // 1 is the schema version. The two strings after the delegate are identity hashes that
        // Room compares with room_master_table to decide whether the stored schema matches this
        // code.
        RoomOpenHelper openHelperDelegate = new RoomOpenHelper(databaseConfig, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase database) {
                // Because id is AUTOINCREMENT, an insert that binds NULL for it gets a fresh key.
                // The other four columns are nullable TEXT.
                database.execSQL("CREATE TABLE IF NOT EXISTS `vmHistory` (`path` TEXT, `title` TEXT, `duration` TEXT, `date` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema identity so that a later open can check it against the
                // expected hash.
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '11c3ce14ca4402560ca146a399b8383e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase database) {
                database.execSQL("DROP TABLE IF EXISTS `vmHistory`");
                if (VMDatabase_Impl.this.mCallbacks != null) {
                    int size = VMDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // callbacks have nothing to do here; each one must still be non-null
                        Objects.requireNonNull(VMDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase database) {
                if (VMDatabase_Impl.this.mCallbacks != null) {
                    int size = VMDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(VMDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase database) {
                // The connection is stored before tracker setup and callbacks, so all of them run
                // against this database.
                VMDatabase_Impl.this.mDatabase = database;
                VMDatabase_Impl.this.internalInitInvalidationTracker(database);
                if (VMDatabase_Impl.this.mCallbacks != null) {
                    int size = VMDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        VMDatabase_Impl.this.mCallbacks.get(i).onOpen(database);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase database) {
                DBUtil.dropFtsSyncTriggers(database);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase database) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
                // The expected shape mirrors the CREATE TABLE: four nullable TEXT columns, and id
                // as the sole primary-key column at position 1. There are no foreign keys or
                // indices.
                HashMap columns = new HashMap(5);
                columns.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                columns.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                columns.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                TableInfo tableInfo = new TableInfo("vmHistory", columns, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(database, "vmHistory");
                // Any difference in column names, types, nullability or key position fails
                // validation, with both the expected and the found table printed in the message.
                if (tableInfo.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "vmHistory(com.telbelia.photovideomaker.DB.VMVideoHistory).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
        }, "11c3ce14ca4402560ca146a399b8383e", "c929c07dd6071e6d3715e56be46e9a17");
        // A null context is rejected before the configured factory builds the framework open
        // helper with this delegate as its callback.
        Context context = databaseConfig.context;
        String name = databaseConfig.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return databaseConfig.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelperDelegate).build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap converters = new HashMap();
        // Maps each DAO to the type converters it needs. VMDuo_Impl reports an empty list, so none
        // are required.
        converters.put(VMDuo.class, VMDuo_Impl.getRequiredConverters());
        return converters;
    }

    @Override
    public VMDuo vmDuo() {
        VMDuo vMDuo;
        // Double-checked lazy init: the fast path takes no lock, and the recheck under the lock
        // stops two threads from each creating a VMDuo_Impl.
        if (this._vMDuo != null) {
            return this._vMDuo;
        }
        synchronized (this) {
            if (this._vMDuo == null) {
                this._vMDuo = new VMDuo_Impl(this);
            }
            vMDuo = this._vMDuo;
        }
        return vMDuo;
    }
}
