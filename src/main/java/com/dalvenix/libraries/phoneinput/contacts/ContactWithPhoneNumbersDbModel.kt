/*
 * A mutable holder pairing an optional contact with its phone numbers, which start out empty.
 */
package com.dalvenix.libraries.phoneinput.contacts

class ContactWithPhoneNumbersDbModel {
    public var contact: ContactDbModel? = null

    public var phoneNumbers: List<PhoneNumberDbModel> = ArrayList()
}
