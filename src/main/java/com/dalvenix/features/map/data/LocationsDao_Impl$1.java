/*
 * Turns one LocationDbModel into a row of the location table: Room's insertion adapter prepares
 * the SQL from createQuery and calls bind for each entity it inserts, filling the positional
 * parameters.
 */
package com.dalvenix.features.map.data;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class LocationsDao_Impl$1 extends EntityInsertionAdapter<LocationDbModel> {
    @Override
    protected final String createQuery() {
        // OR REPLACE overwrites a row that has the same id instead of failing. The column order
        // here must match the indices used in bind.
        return "INSERT OR REPLACE INTO `location` (`id`,`lat`,`lng`,`imageUrl`,`active`,`payment_location`,`payout_location`,`atm_location`,`dalvenix_card_location`,`abon_location`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, LocationDbModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindDouble(2, entity.getLat());
        statement.bindDouble(3, entity.getLng());
        String imageUrl = entity.getImageUrl();
        // A null image URL is bound as SQL NULL, since bindString does not take null.
        if (imageUrl == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, imageUrl);
        }
        // Booleans are stored as 1 or 0, and the readers treat any nonzero value as true.
        statement.bindLong(5, (long) (entity.getActive() ? 1 : 0));
        statement.bindLong(6, (long) (entity.getPaymentLocation() ? 1 : 0));
        statement.bindLong(7, (long) (entity.getPayoutLocation() ? 1 : 0));
        statement.bindLong(8, (long) (entity.getAtmLocation() ? 1 : 0));
        statement.bindLong(9, (long) (entity.getDalvenixCardLocation() ? 1 : 0));
        statement.bindLong(10, (long) (entity.getAbonLocation() ? 1 : 0));
    }

    public LocationsDao_Impl$1(RoomDatabase database) {
        super(database);
    }
}
