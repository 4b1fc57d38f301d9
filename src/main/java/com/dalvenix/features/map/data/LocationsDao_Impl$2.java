package com.dalvenix.features.map.data;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Callable behind insertLocations. It writes the whole list and returns Unit.
 */
class LocationsDao_Impl$2 implements Callable {
    public final LocationsDao_Impl owner;
    public final List items;

    public LocationsDao_Impl$2(LocationsDao_Impl owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final Object call() {
        Unit unit;
        LocationsDao_Impl locationsDao_Impl = this.owner;
        RoomDatabase roomDatabase = locationsDao_Impl.database;
        // inserts all items inside one transaction
        roomDatabase.beginTransaction();
        // endTransaction() in finally runs even when the insert throws. unit is set only after
        // setTransactionSuccessful(), so a failure propagates instead of returning.
        try {
            locationsDao_Impl.insertionAdapter.insert((ArrayList) this.items);
            roomDatabase.setTransactionSuccessful();
            unit = Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
        return unit;
    }
}
