package com.dalvenix.libraries.phoneinput.contacts

/**
 * A set, so identical numbers (in international format) collapse.
 */
data class ContactDataModel(
    val id: Long,
    val name: String,
    val phoneNumbers: Set<String>
)
