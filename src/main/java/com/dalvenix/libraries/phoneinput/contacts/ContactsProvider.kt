/*
 * Reads every phone data row from the device contacts provider and builds one ContactDataModel for
 * each contact that has at least one number that can be mobile. Rows are grouped by contact id
 * into ContactData. Each number is parsed with ContactsProviderNumberUtil and kept only when
 * libphonenumber classes it as MOBILE or FIXED_LINE_OR_MOBILE. The kept numbers are then parsed
 * again and formatted internationally. If the query fails, the result is an empty list.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import com.dalvenix.libraries.core.Logger
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class ContactsProvider(
    private val contentResolver: ContentResolver,
    private val numberUtil: ContactsProviderNumberUtil,
) {
    /**
     * mutableMapOf keeps insertion order, so contacts come out in the display-name order of the
     * query.
     */
    fun getAllContacts(): List<ContactDataModel> {
        val contacts = mutableMapOf<Long, ContactData>()
        val cursor: Cursor? =
            try {
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    PROJECTION,
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                )
            } catch (e: Exception) {
                // Any exception from the query, such as one caused by a missing contacts
                // permission, is logged and treated as having no cursor.
                Logger.logException(e)
                null
            }

        // Returns an empty list when the cursor is null or has no rows.
        cursor?.moveToFirst() ?: return emptyList()

        val idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
        val nameColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
        val mimeTypeColumn = cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
        val phoneNumberColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

        while (cursor.isAfterLast.not()) {
            val contactId: Long = cursor.getLong(idColumn)
            // The first row seen for an id creates its ContactData and takes the name from that
            // row, with a null name stored as ""; later rows for the same id add to that entry.
            val contact: ContactData = contacts.get(contactId) ?: run {
                val displayName = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                ContactData(
                    displayName = displayName ?: "",
                    id = contactId
                ).also { contacts[contactId] = it }
            }
            val mimeType = cursor.getString(mimeTypeColumn)

            // Only rows whose MIME type marks them as phone items have their number read.
            if (mimeType == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                // A null number becomes "" and goes through the same parse as any other number.
                val phoneNumber = cursor.getString(phoneNumberColumn) ?: ""
                try {
                    val phoneUtilNumber = numberUtil.parseNumber(phoneNumber)
                    val phoneNumberUtil = numberUtil.phoneNumberUtil
                    val regionCode = phoneNumberUtil.getRegionCodeForNumber(phoneUtilNumber)
                    // A number that no region owns is UNKNOWN, so the number is dropped.
                    val numberType = if (regionCode == null) {
                        PhoneNumberUtil.PhoneNumberType.UNKNOWN
                    } else {
                        phoneNumberUtil.getNumberType(phoneUtilNumber)
                    }
                    // Only numbers that can be mobile are kept
                    if (
                        numberType == PhoneNumberUtil.PhoneNumberType.MOBILE ||
                        numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
                    ) {
                        // Keeping numbers in a set stores an identical raw string only once.
                        // Different spellings of the same number stay separate until they are
                        // formatted.
                        contact.phoneNumbers.add(phoneNumber)
                    }
                } catch (e: NumberParseException) {
                }
            }

            cursor.moveToNext()
        }

        // The cursor is closed only after every row has been read.
        cursor.close()

        return contacts
            .values
            .filter {
                // Contacts with no kept numbers are dropped.
                !it.phoneNumbers.isEmpty()
            }
            .map { contactData ->
                ContactDataModel(
                    id = contactData.id,
                    name = contactData.displayName,
                    phoneNumbers = contactData
                        .phoneNumbers
                        .asSequence()
                        .mapNotNull { number ->
                            try {
                                // Numbers are parsed again and formatted in INTERNATIONAL form, so
                                // the final toSet merges raw spellings that format to the same
                                // text. A number that fails to parse here is dropped by
                                // mapNotNull.
                                val phoneNumber = numberUtil.parseNumber(number)
                                numberUtil
                                    .phoneNumberUtil
                                    .format(
                                        phoneNumber,
                                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                                    )
                            } catch (e: NumberParseException) {
                                null
                            }
                        }
                        .toSet(),
                )
            }
    }

    /**
     * Per-contact accumulator that holds raw number strings until the final formatting step.
     */
    private data class ContactData(
        val id: Long,
        val displayName: String,
        val phoneNumbers: MutableSet<String> = mutableSetOf(),
    )

    companion object {
        /**
         * The query asks only for these four columns, and the loop looks each one up by name.
         */
        private val PROJECTION = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.MIMETYPE,
        )
    }
}
