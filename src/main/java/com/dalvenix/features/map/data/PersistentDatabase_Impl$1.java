package com.dalvenix.features.map.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Open-helper delegate for schema version 4. It creates, drops and validates the location table.
 */
class PersistentDatabase_Impl$1 extends RoomOpenHelper.Delegate {
    public final PersistentDatabase_Impl owner;

    public PersistentDatabase_Impl$1(PersistentDatabase_Impl owner) {
        super(4);
        this.owner = owner;
    }

    // creates the location table and the master table with the identity hash
    @Override
    public final void createAllTables(SupportSQLiteDatabase database) {
        // Column names and types here must match the insert statement and the expected columns in
        // onValidateSchema. id is the primary key, so INSERT OR REPLACE replaces rows by id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `imageUrl` TEXT NOT NULL, `active` INTEGER NOT NULL, `payment_location` INTEGER NOT NULL, `payout_location` INTEGER NOT NULL, `atm_location` INTEGER NOT NULL, `dalvenix_card_location` INTEGER NOT NULL, `abon_location` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the hash given to RoomOpenHelper in
        // PersistentDatabase_Impl.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a57f1882224f5ebbc24cf080fd29688')");
    }

    // drops the location table
    @Override
    public final void dropAllTables(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS `location`");
        // When the owner's callback list is null, no callbacks are visited.
        List g = this.owner.callbacks();
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        List g = this.owner.callbacks();
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    // keeps the opened database, initialises invalidation tracking and notifies the callbacks
    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        PersistentDatabase_Impl persistentDatabase_Impl = this.owner;
        // The database is stored on the owner before the invalidation tracker starts and before the callbacks run, so both see
        // the opened instance.
        persistentDatabase_Impl.opened(database);
        List g = persistentDatabase_Impl.callbacks();
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(database);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase database) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase database) {
        DBUtil.dropFtsSyncTriggers(database);
    }

    // compares the expected location table with the one found in the database
    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
        HashMap hashMap = new HashMap(10);
        // These expected columns must mirror the CREATE TABLE statement. Any difference in name,
        // type or nullability makes validation fail.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, 1));
        hashMap.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, 1));
        hashMap.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        hashMap.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, 1));
        hashMap.put("payment_location", new TableInfo.Column("payment_location", "INTEGER", true, 0, null, 1));
        hashMap.put("payout_location", new TableInfo.Column("payout_location", "INTEGER", true, 0, null, 1));
        hashMap.put("atm_location", new TableInfo.Column("atm_location", "INTEGER", true, 0, null, 1));
        hashMap.put("dalvenix_card_location", new TableInfo.Column("dalvenix_card_location", "INTEGER", true, 0, null, 1));
        hashMap.put("abon_location", new TableInfo.Column("abon_location", "INTEGER", true, 0, null, 1));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("location", hashMap, hashSet, hashSet2);
        TableInfo tableInfo2 = TableInfo.read(database, "location");
        // On a mismatch, the message prints both the expected and the found table description and
        // names LocationDbModel.
        if (tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(true, (String) null);
        }
        return new RoomOpenHelper.ValidationResult(false, "location(com.dalvenix.features.map.data.LocationDbModel).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
    }
}
