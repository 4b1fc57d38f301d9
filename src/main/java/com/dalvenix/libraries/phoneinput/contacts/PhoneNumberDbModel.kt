/*
 * Stores a phone number and its contactId; id defaults to 0.
 */
package com.dalvenix.libraries.phoneinput.contacts

data class PhoneNumberDbModel(
    val number: String,
    val contactId: Long,
    val isRegistered: Boolean,
    val id: Long = 0
) {
}
