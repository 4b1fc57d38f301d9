/*
 * Room database type whose only member returns the contacts DAO.
 */
package com.dalvenix.libraries.phoneinput.contacts

import androidx.room.RoomDatabase

abstract class ContactsDatabase : RoomDatabase() {
    abstract fun contactsDao(): ContactsDao
}
