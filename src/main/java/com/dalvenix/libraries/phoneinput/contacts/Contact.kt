/*
 * A contact with its id, display name and phone numbers.
 */
package com.dalvenix.libraries.phoneinput.contacts

data class Contact(val id: Long, val name: String, val phoneNumbers: List<ContactPhoneNumber>)
