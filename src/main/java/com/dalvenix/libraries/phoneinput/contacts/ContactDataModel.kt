package com.dalvenix.libraries.phoneinput.contacts

/**
 * A set, so identical numbers collapse. The same number with a different isRegistered stays
 * separate.
 */
data class ContactDataModel(
    val id: Long,
    val name: String,
    val phoneNumbers: Set<ContactPhoneNumber>
)
