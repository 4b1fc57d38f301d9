/*
 * Models the contact chosen for filtering transactions as a parcelable sealed type: the singleton
 * All, or One holding a single contact's id, name, registration flag and phone numbers. Each case
 * supplies a display name and a search predicate, which the contact filter adapter uses.
 */
package com.dalvenix.features.transactions.list.filter.contact

import android.content.Context
import android.os.Parcelable

import com.dalvenix.features.transactions.R
import com.dalvenix.libraries.phoneinput.contacts.Contact
import com.dalvenix.libraries.phoneinput.contacts.ContactPhoneNumber

import kotlinx.parcelize.Parcelize

sealed interface ContactFilter : Parcelable {
    val id: Long
    val phoneNumbers: List<ContactPhoneNumber>
    val isRegistered: Boolean

    fun getDisplayName(context: Context): String

    fun matchesQuery(query: String): Boolean

    @Parcelize
    object All : ContactFilter {
        /**
         * Id 0 identifies All, because the adapter and diff callback compare rows by id, so a One
         * with id 0 would match it.
         */
        override val id: Long = 0L
        override val isRegistered: Boolean = true

        override val phoneNumbers: List<ContactPhoneNumber>
            get() = emptyList()

        override fun getDisplayName(context: Context): String =
            context.getString(R.string.filter_contact_all)

        /**
         * All passes every query, so it stays in the list whatever the user searches.
         */
        override fun matchesQuery(query: String) = true
    }

    @Parcelize
    data class One(
        override val id: Long,
        val name: String,
        override val isRegistered: Boolean,
        override val phoneNumbers: List<ContactPhoneNumber>
    ) : ContactFilter {
        /**
         * Registered if at least one number is registered; a contact with no numbers is
         * unregistered.
         */
        constructor(contact: Contact) : this(
            id = contact.id,
            name = contact.name,
            isRegistered = contact.phoneNumbers.any { it.isRegistered },
            phoneNumbers = contact.phoneNumbers
        )

        override fun getDisplayName(context: Context): String = name

        /**
         * Case-insensitive substring match on the name only; an empty query matches every contact.
         */
        override fun matchesQuery(query: String) =
            this.name.contains(query, ignoreCase = true)
    }
}
