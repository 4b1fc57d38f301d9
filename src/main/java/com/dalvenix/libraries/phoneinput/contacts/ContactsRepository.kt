/*
 * Supplies contacts with a registered flag on each number and answers lookups by phone number.
 * getAllContacts reads stored rows first. When there are none, prepareContacts reads device
 * contacts or preset data models, sends all their normalized numbers to the registration service
 * in one request and marks each number, and the result is saved through the DAO. Number lookups
 * run over an in-memory list that the first findContact call fills and nothing clears. The
 * Either-returning methods wrap getAllContacts and never produce Left.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.database.sqlite.SQLiteConstraintException
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper

internal class ContactsRepository(
    val contactsDao: ContactsDao,
    val contactsProvider: ContactsProvider,
    private val registeredPhoneNumbersApiService: RegisteredPhoneNumbersApiService,
    private val phoneInputViewHelper: PhoneInputViewHelper,
    val contactsDataMapper: ContactsDataMapper
) {

    /**
     * Only findContact fills this, and it is never reset, so later DAO changes are not seen by
     * lookups.
     */
    private var cachedContacts: List<Contact>? = null

    /**
     * When non-empty, prepareContacts uses these instead of querying the contacts provider.
     */
    var cachedContactDataModels: List<ContactDataModel> = emptyList()

    suspend fun findContact(number: String): Contact? {
        // The first lookup loads the list and caches it, and later lookups reuse it without
        // reloading. The number and the stored numbers are compared by their digits alone.
        val contacts = cachedContacts ?: getAllContacts().also { cachedContacts = it }
        // The list is sorted by name, so when two contacts share a number the alphabetically
        // earlier one is returned.
        return contacts.firstOrNull { contact ->
            contact.phoneNumbers
                .map { contactsDataMapper.normalizeNumber(it.number) }
                .contains(contactsDataMapper.normalizeNumber(number))
        }
    }

    suspend fun findSelectedContact(number: String): SelectedContact? {
        // The result carries the contact's phone number that matched the given number.
        return findContact(number)?.let { contact ->
            val normalized = contactsDataMapper.normalizeNumber(number)
            // findContact only returns a contact owning a number with the same normalized form, so
            // the search finds it and the first-number fallback is not reached.
            SelectedContact.fromContact(
                contact,
                contact.phoneNumbers.firstOrNull {
                    contactsDataMapper.normalizeNumber(it.number) == normalized
                } ?: contact.phoneNumbers.first()
            )
        }
    }

    suspend fun getAllContacts(): List<Contact> {
        // Sorting ignores case, so "alice" comes before "Bob", which plain String order would
        // reverse.
        val dbContacts = contactsDao.getContacts()
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER, ContactDbModel::name))
            .toList()

        // Stored rows keep their saved registered flags; the service is queried only when the
        // table is empty.
        return if (dbContacts.isNotEmpty()) {
            contactsDataMapper.mapToContacts(dbContacts)
        } else {
            // This path returns contacts in the source's order, not sorted by name like the stored
            // path.
            prepareContacts().also {
                try {
                    // Each number row carries its contact's id; a constraint failure is swallowed
                    // and the prepared list is still returned.
                    contactsDao.saveContacts(ArrayList(it.map { contact ->
                        ContactDbModel(
                            id = contact.id,
                            name = contact.name,
                            phoneNumbers = contact.phoneNumbers.map { phoneNumber ->
                                PhoneNumberDbModel(
                                    isRegistered = phoneNumber.isRegistered,
                                    number = phoneNumber.number,
                                    contactId = contact.id
                                )
                            }
                        )
                    }))
                } catch (e: android.database.sqlite.SQLiteConstraintException) {
                    // Contacts that fail to be inserted are ignored
                }
            }
        }
    }

    /**
     * Numbers that the helper cannot normalize (null) are dropped.
     */
    suspend fun getAllPhoneNumbers(): Either<Failure, List<String>> {
        return Either.Right(
            getAllContacts()
                .flatMap { contact ->
                    contact.phoneNumbers.mapNotNull { phoneNumber ->
                        phoneInputViewHelper.getNormalizedNumber(
                            SelectedContact.fromContact(contact, phoneNumber).phoneNumber
                        )
                    }
                }
        )
    }

    /**
     * The argument is compared as given with normalized stored numbers, so it must already be
     * normalized; without a cache this reloads on every call and stores nothing.
     */
    suspend fun getContactNameOrPhoneNumber(name: String) =
        (cachedContacts ?: getAllContacts()).firstOrNull { contact ->
            contact.phoneNumbers
                .map { contactsDataMapper.normalizeNumber(it.number) }
                .contains(name)
        }?.name ?: name

    /**
     * Returns the matching contact's name, or the input unchanged when no contact owns the number.
     */
    suspend fun getContactOrPhoneNumber(name: String) = findContact(name)?.name ?: name

    suspend fun getContacts(): Either<Failure, List<Contact>> {
        return Either.Right(getAllContacts())
    }

    suspend fun getRegisteredNumbers(
        normalizedAllContacts: ArrayList<String>
    ): List<String> {
        // All numbers go in a single request, and a Left result gives an empty list, so every
        // number is marked unregistered instead of failing.
        val registeredPhoneNumbers = registeredPhoneNumbersApiService
            .fetchActiveUsers(normalizedAllContacts)
        return when (registeredPhoneNumbers) {
            is Either.Left -> emptyList()
            is Either.Right -> registeredPhoneNumbers.value.map { it.phoneNumber }
        }
    }

    suspend fun prepareContacts(): List<Contact> {
        val dataModels = if (cachedContactDataModels.isEmpty()) {
            contactsProvider.getAllContacts()
        } else {
            cachedContactDataModels
        }
        val registeredPhoneNumbers: List<String> =
            getRegisteredNumbers(arrayListOf<String>().apply {
                // Every contact's numbers are normalized and flattened into one list, duplicates
                // kept.
                for (normalizedContactPhoneNumbers in dataModels.map { contact ->
                    contact.phoneNumbers.map { number ->
                        contactsDataMapper.normalizeNumber(
                            number
                        )
                    }
                }) {
                    addAll(normalizedContactPhoneNumbers)
                }
            })

        // Each ContactPhoneNumber keeps the number as read, and only the registration check uses
        // its normalized form.
        return dataModels
            .map { contact ->
                Contact(
                    contact.id,
                    contact.name,
                    contact.phoneNumbers.map { number ->
                        ContactPhoneNumber(
                            number,
                            registeredPhoneNumbers.contains(
                                contactsDataMapper.normalizeNumber(
                                    number
                                )
                            )
                        )
                    }
                )
            }
    }

}
