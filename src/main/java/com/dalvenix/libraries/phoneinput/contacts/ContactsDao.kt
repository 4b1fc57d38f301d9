/*
 * Room DAO that stores contacts together with their phone numbers and reads them back as combined
 * models. saveContacts flattens every contact's numbers and inserts them before the contacts, and
 * both inserts skip rows that conflict. getContacts loads each contact with its numbers in one
 * transaction and turns them back into ContactDbModel.
 */
package com.dalvenix.libraries.phoneinput.contacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class ContactsDao {

    fun saveContacts(contacts: ArrayList<ContactDbModel>) {
        // Throws if any contact has null phoneNumbers, so callers must fill the list for every
        // contact.
        val phoneNumbers = contacts.map { it.phoneNumbers!! }.flatten() as ArrayList<PhoneNumberDbModel>
        insertPhoneNumbers(phoneNumbers)
        // Because of IGNORE, an existing contact keeps its old row, while its new numbers can
        // still be added.
        insertContacts(contacts)
    }

    fun getContacts(): ArrayList<ContactDbModel> {
        return getAllContactsWithPhoneNumbers().map {
            // Throws if a relation row comes back without its contact.
            val contact = it.contact!!
            ContactDbModel(
                id = contact.id,
                name = contact.name,
                phoneNumbers = it.phoneNumbers as ArrayList<PhoneNumberDbModel>
            )
        } as ArrayList<ContactDbModel>
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertContacts(contacts: ArrayList<ContactDbModel>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertPhoneNumbers(phoneNumbers: ArrayList<PhoneNumberDbModel>)

    @Transaction
    @Query("SELECT * FROM contacts")
    abstract fun getAllContactsWithPhoneNumbers(): ArrayList<ContactWithPhoneNumbersDbModel>

    @Transaction
    @Query("SELECT * FROM contacts WHERE id=:id")
    abstract fun findContactWithPhoneNumbers(id: Long): ContactWithPhoneNumbersDbModel?
}
