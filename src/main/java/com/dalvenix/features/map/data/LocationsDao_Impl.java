/*
 * Implements the location DAO on top of Room. The insert writes a list in one transaction through
 * a suspend call, using the adapter built in the constructor. The two reads return flows that wrap
 * a prepared query in a callable mapping cursor rows to models, and they re-query whenever the
 * location table is invalidated.
 */
package com.dalvenix.features.map.data;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class LocationsDao_Impl implements LocationsDao {
  public final RoomDatabase database;

  /**
   * Created once per DAO and reused by every insert.
   */
  public final EntityInsertionAdapter insertionAdapter;

  public LocationsDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new LocationsDao_Impl$1(database);
  }

  @Override
  public final Object insertLocations(final ArrayList locations,
      final Continuation continuation) {
    LocationsDao_Impl$2 callable = new LocationsDao_Impl$2(this, locations);
    // true runs the callable as a write; the callable itself begins and commits the transaction.
    return CoroutinesRoom.execute(database, true, callable, continuation);
  }

  @Override
  public final Flow getAllLocations() {
    // Rows with active 0 stay in the table but are never returned here.
    final String _sql = "SELECT * FROM location WHERE active == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[] {"location"},
        new LocationsDao_Impl$3(this, _statement));
  }

  @Override
  public final Flow getFilteredLocations(final double refLat,
      final double refLng, final boolean showAll, final boolean payout, final boolean atm,
      final boolean bill, final boolean card, final boolean abon) {
    // A row passes if the flag for any of its categories is 1, or if showAll is 1. For example,
    // with payout and atm true and the rest false, this returns active payout or ATM locations.
    // GROUP BY lat, lng keeps one row per coordinate pair, and the rows are ordered by squared
    // distance in degrees, which ranks them without a square root.
    final String _sql = "\n"
        + "    SELECT DISTINCT * FROM location\n"
        + "    WHERE active == 1\n"
        + "    AND ((? = 1 AND payout_location = 1)\n"
        + "    OR (? = 1 AND atm_location = 1)\n"
        + "    OR (? = 1 AND payment_location = 1)\n"
        + "    OR (? = 1 AND dalvenix_card_location = 1)\n"
        + "    OR (? = 1 AND abon_location = 1)\n"
        + "    OR ? = 1)\n"
        + "    GROUP BY lat, lng\n"
        + "    ORDER BY ((lat-?)*(lat-?) + (lng-?)*(lng-?))\n"
        + "    LIMIT ?\n";
    // The 11 placeholders are six flags, four coordinates (each appears twice in the squared
    // differences) and the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    final int _tmp = payout ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1 = atm ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2 = bill ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    _argIndex = 4;
    final int _tmp_3 = card ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_3);
    _argIndex = 5;
    final int _tmp_4 = abon ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_4);
    _argIndex = 6;
    final int _tmp_5 = showAll ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_5);
    _argIndex = 7;
    _statement.bindDouble(_argIndex, refLat);
    _argIndex = 8;
    _statement.bindDouble(_argIndex, refLat);
    _argIndex = 9;
    _statement.bindDouble(_argIndex, refLng);
    _argIndex = 10;
    _statement.bindDouble(_argIndex, refLng);
    _argIndex = 11;
    // The limit is fixed at 5, so the flow emits at most the five nearest matching locations.
    _statement.bindLong(_argIndex, 5);
    return CoroutinesRoom.createFlow(database, false, new String[] {"location"},
        new LocationsDao_Impl$4(this, _statement));
  }
}
