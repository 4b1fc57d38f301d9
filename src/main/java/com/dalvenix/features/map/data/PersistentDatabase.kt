/*
 * Abstract Room database whose only member returns the LocationsDao.
 */
package com.dalvenix.features.map.data

import androidx.room.RoomDatabase

abstract class PersistentDatabase : RoomDatabase() {
    abstract fun locationsDao(): LocationsDao
}
