/*
 * Room database implementation with a single location table. createOpenHelper wires a
 * RoomOpenHelper, built from the schema delegate and the identity hashes, into the configured
 * SQLite helper factory. createInvalidationTracker lets flows observe the location table, and
 * locationsDao lazily builds one shared DAO. callbacks and opened expose protected base-class
 * state to the delegate, which calls opened when the database opens.
 */
package com.dalvenix.features.map.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PersistentDatabase_Impl extends PersistentDatabase {
    /**
     * volatile so that the unlocked check in locationsDao sees a fully built DAO published by
     * another thread.
     */
    public volatile LocationsDao_Impl _locationsDao;

    // invalidation tracker observing the location table
    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are declared, so both maps stay empty.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "location");
    }

    // open helper with the schema identity hashes
    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The two hashes identify the expected schema, and RoomOpenHelper compares them with the
        // hash stored in room_master_table when the database opens.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new PersistentDatabase_Impl$1(this), "4a57f1882224f5ebbc24cf080fd29688", "bfbad5254bf736416bad3357db499af7");
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        // The file name comes from the configuration, so the same configuration always opens the
        // same database file.
        builder.name(configuration.name);
        builder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    // no automatic migrations
    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    // the DAO needs no type converters
    @Override
    protected final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(LocationsDao.class, Collections.emptyList());
        return hashMap;
    }

    // The open helper's delegate reaches RoomDatabase's protected members through these two.
    final List callbacks() {
        return mCallbacks;
    }

    final void opened(SupportSQLiteDatabase database) {
        mDatabase = database;
        internalInitInvalidationTracker(database);
    }

    @Override
    public final void clearAllTables() {
        // Throws if called on the main thread, because the delete below runs synchronously.
        super.assertNotMainThread();
        try {
            super.beginTransaction();
            // Deletes the rows only; the table and its schema remain.
            super.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `location`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public final LocationsDao locationsDao() {
        LocationsDao_Impl locationsDao_Impl;
        // Double-checked locking: the first check skips the lock once the DAO exists, and the
        // second, inside synchronized, stops two threads from each creating an instance.
        if (this._locationsDao != null) {
            return this._locationsDao;
        }
        synchronized (this) {
            if (this._locationsDao == null) {
                this._locationsDao = new LocationsDao_Impl(this);
            }
            locationsDao_Impl = this._locationsDao;
        }
        return locationsDao_Impl;
    }
}
