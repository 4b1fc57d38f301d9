/*
 * Converts stored contact models into Contact domain objects, keeping only the number and
 * registration flag of each phone number, and strips phone strings down to digits.
 */
package com.dalvenix.libraries.phoneinput.contacts

object ContactsDataMapper {
    /**
     * Each ContactDbModel becomes a Contact that carries its name and id, and its phone numbers go
     * through mapToContactPhoneNumbers.
     */
    fun mapToContacts(dto: List<ContactDbModel>): ArrayList<Contact> =
        dto.map {
            Contact(
                name = it.name,
                id = it.id,
                phoneNumbers = mapToContactPhoneNumbers(it.phoneNumbers!! as ArrayList<PhoneNumberDbModel>),
            )
        } as ArrayList<Contact>

    private fun mapToContactPhoneNumbers(dtoList: ArrayList<PhoneNumberDbModel>): ArrayList<ContactPhoneNumber> =
        dtoList.map {
            ContactPhoneNumber(
                number = it.number,
                isRegistered = it.isRegistered,
            )
        } as ArrayList<ContactPhoneNumber>

    /**
     * Removes every character outside 0 to 9, so "+44 (20) 7946-0000" becomes "442079460000".
     */
    fun normalizeNumber(number: String): String {
        val numberRegex = "[^0-9]".toRegex()

        return numberRegex.replace(number, "")
    }
}
