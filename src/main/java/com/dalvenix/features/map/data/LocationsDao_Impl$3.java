/*
 * Runs a prepared select on the location table and maps each row of the resulting cursor to a
 * LocationDbModel, returning them as a list. The DAO supplies the database and the query, and the
 * flow built around this callable runs call again whenever the location table changes, keeping the
 * same query object for the life of this instance.
 */
package com.dalvenix.features.map.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class LocationsDao_Impl$3 implements Callable {
    public final LocationsDao_Impl owner;
    public final RoomSQLiteQuery query;

    public LocationsDao_Impl$3(LocationsDao_Impl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The cursor is closed in finally, so it is released even when a column lookup or a row
        // read throws.
        Cursor cursor = DBUtil.query(this.owner.database, query, false, null);
        try {
            // Positions are found by name once, before the loop, so SELECT * works whatever column
            // order the table has, and a missing column throws instead of reading the wrong field.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lat");
            int lngIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lng");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
            int activeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "active");
            int paymentLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payment_location");
            int payoutLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payout_location");
            int atmLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "atm_location");
            int dalvenixCardLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dalvenix_card_location");
            int abonLocationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "abon_location");
            // The capacity is the row count, so the list does not grow while filling. An empty
            // result gives an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                double lat = cursor.getDouble(latIndex);
                double lng = cursor.getDouble(lngIndex);
                // imageUrl is the only column checked for NULL. The other columns are read
                // directly.
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
                // Any nonzero integer reads as true, so a stored 1 becomes true and 0 becomes
                // false.
                boolean active = cursor.getInt(activeIndex) != 0;
                boolean paymentLocation = cursor.getInt(paymentLocationIndex) != 0;
                boolean payoutLocation = cursor.getInt(payoutLocationIndex) != 0;
                boolean atmLocation = cursor.getInt(atmLocationIndex) != 0;
                boolean dalvenixCardLocation = cursor.getInt(dalvenixCardLocationIndex) != 0;
                boolean abonLocation = cursor.getInt(abonLocationIndex) != 0;
                arrayList.add(new LocationDbModel(id, lat, lng, imageUrl, active, paymentLocation,
                        payoutLocation, atmLocation, dalvenixCardLocation, abonLocation));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    /**
     * query.release() is left to finalize rather than done after each call, so every call reuses the
     * same bound query.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
