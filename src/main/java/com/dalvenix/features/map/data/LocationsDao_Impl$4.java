/*
 * Maps the rows of the filtered, distance-ordered location query to LocationDbModel objects for
 * the DAO's filtered flow. The DAO binds every parameter before creating this callable, so each
 * call reruns the statement with the same filters, reference point and limit. Changing a filter
 * therefore needs a new DAO call and a new instance.
 */
package com.dalvenix.features.map.data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

class LocationsDao_Impl$4 implements Callable {
    public final LocationsDao_Impl owner;
    public final RoomSQLiteQuery query;

    public LocationsDao_Impl$4(LocationsDao_Impl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // The rows arrive already sorted by squared distance and capped by LIMIT, so the list
        // keeps that order, nearest first.
        Cursor cursor = DBUtil.query(this.owner.database, query, false, null);
        try {
            // Lookups are by column name, and since the query selects every column, the same names
            // are present here as in the plain select.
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
            // Sized from the cursor's row count. With no matching rows the loop never runs, and an
            // empty list is returned.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                double lat = cursor.getDouble(latIndex);
                double lng = cursor.getDouble(lngIndex);
                // A NULL imageUrl stays null, while the other columns are expected to hold values.
                String imageUrl = cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex);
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
            // Closing in finally frees the cursor even if a read throws partway through the rows.
            cursor.close();
        }
    }

    /**
     * query.release() is left to finalize, so repeated calls reuse the statement with its 11 bound
     * values.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
