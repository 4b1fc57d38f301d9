/*
 * A mutable contact record whose defaults allow construction with no arguments. Equality and the
 * hash code use the id, the name and the phone-number list.
 */
package com.dalvenix.libraries.phoneinput.contacts

class ContactDbModel(
    var id: Long = -1,
    var name: String = "",
    var phoneNumbers: List<PhoneNumberDbModel>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ContactDbModel

        if (id != other.id) return false
        if (name != other.name) return false
        // List equality depends on order, and two null lists count as equal.
        if (phoneNumbers != other.phoneNumbers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (phoneNumbers?.hashCode() ?: 0)
        return result
    }
}
