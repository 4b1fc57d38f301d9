package com.dalvenix.features.map.data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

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
    public final void a(FrameworkSQLiteDatabase database) {
        // Column names and types here must match the insert statement and the expected columns in
        // g. id is the primary key, so INSERT OR REPLACE replaces rows by id.
        database.u("CREATE TABLE IF NOT EXISTS `location` (`id` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `imageUrl` TEXT NOT NULL, `active` INTEGER NOT NULL, `payment_location` INTEGER NOT NULL, `payout_location` INTEGER NOT NULL, `atm_location` INTEGER NOT NULL, `dalvenix_card_location` INTEGER NOT NULL, `abon_location` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the hash given to RoomOpenHelper in
        // PersistentDatabase_Impl.
        database.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a57f1882224f5ebbc24cf080fd29688')");
    }

    // drops the location table
    @Override
    public final void b(FrameworkSQLiteDatabase database) {
        database.u("DROP TABLE IF EXISTS `location`");
        // When the owner's callback list g is null, no callbacks are visited.
        List g = this.owner.g;
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    @Override
    public final void c(FrameworkSQLiteDatabase database) {
        List g = this.owner.g;
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).getClass();
            }
        }
    }

    // keeps the opened database, initialises invalidation tracking and notifies the callbacks
    @Override
    public final void d(FrameworkSQLiteDatabase database) {
        PersistentDatabase_Impl persistentDatabase_Impl = this.owner;
        // The database is stored on the owner before l() and before the callbacks run, so both see
        // the opened instance.
        persistentDatabase_Impl.a = database;
        persistentDatabase_Impl.l(database);
        List g = persistentDatabase_Impl.g;
        if (g != null) {
            Iterator it = g.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).a(database);
            }
        }
    }

    @Override
    public final void e(FrameworkSQLiteDatabase database) {
    }

    @Override
    public final void f(FrameworkSQLiteDatabase database) {
        DBUtil.a(database);
    }

    // compares the expected location table with the one found in the database
    @Override
    public final RoomOpenHelper.ValidationResult g(FrameworkSQLiteDatabase database) {
        HashMap hashMap = new HashMap(10);
        // These expected columns must mirror the CREATE TABLE statement. Any difference in name,
        // type or nullability makes validation fail.
        hashMap.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
        hashMap.put("lat", new TableInfo.Column(0, 1, "lat", "REAL", null, true));
        hashMap.put("lng", new TableInfo.Column(0, 1, "lng", "REAL", null, true));
        hashMap.put("imageUrl", new TableInfo.Column(0, 1, "imageUrl", "TEXT", null, true));
        hashMap.put("active", new TableInfo.Column(0, 1, "active", "INTEGER", null, true));
        hashMap.put("payment_location", new TableInfo.Column(0, 1, "payment_location", "INTEGER", null, true));
        hashMap.put("payout_location", new TableInfo.Column(0, 1, "payout_location", "INTEGER", null, true));
        hashMap.put("atm_location", new TableInfo.Column(0, 1, "atm_location", "INTEGER", null, true));
        hashMap.put("dalvenix_card_location", new TableInfo.Column(0, 1, "dalvenix_card_location", "INTEGER", null, true));
        hashMap.put("abon_location", new TableInfo.Column(0, 1, "abon_location", "INTEGER", null, true));
        HashSet hashSet = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo("location", hashMap, hashSet, hashSet2);
        TableInfo tableInfo2 = TableInfo.a(database, "location");
        // On a mismatch, the message prints both the expected and the found table description and
        // names LocationDbModel.
        if (tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(true, (String) null);
        }
        return new RoomOpenHelper.ValidationResult(false, "location(com.dalvenix.features.map.data.LocationDbModel).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
    }
}
