/*
 * Loads the device's contacts through the repository on the background dispatcher and publishes
 * them to contactsData on the main dispatcher, split into registered and unregistered groups.
 * Every load and search passes through handleResult: failures go to handleFailure, and successes
 * go to handleContacts, which builds the UI models. A search filters the DAO's contacts by name,
 * ignoring case, sorts them and maps them before taking the same path. An empty query reloads the
 * full list instead.
 */
package com.dalvenix.libraries.phoneinput.contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ContactsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: ContactsRepository) : BaseViewModel() {

    internal val contactsData = MutableLiveData<ContactsUiModel>()
    internal val errorData = MutableLiveData<SelectedContact>()
    internal val isValid = MutableLiveData<Boolean>()

    /**
     * Holds the latest search so the next query can cancel it.
     */
    private var searchJob: Job? = null

    companion object {
        /**
         * Runs on the caller's thread up to the launch, so the mapping and splitting happen before
         * the main-dispatcher update.
         */
        private fun ContactsViewModel.handleContacts(contacts: List<Contact>) {
            val contactUiModels = contacts.map {
                // A contact counts as registered if any of its numbers is registered; a contact
                // with no numbers is unregistered.
                ContactUiModel(
                    id = it.id,
                    name = it.name,
                    isRegistered = it.phoneNumbers.any { it.isRegistered },
                    phoneNumbers = it.phoneNumbers
                )
            }
            val registeredContacts = contactUiModels.filter { it.isRegistered }
            val unregisteredContacts = contactUiModels.filter { !it.isRegistered }
            // LiveData.value may only be set on the main thread, so the assignment always runs on
            // the main dispatcher.
            viewModelScope.launch(dispatchers.main) {
                contactsData.value =
                    ContactsUiModel(
                        registeredContacts = registeredContacts,
                        unregisteredContacts = unregisteredContacts
                    )
            }
        }
    }

    private suspend fun handleResult(result: Either<Failure, List<Contact>>) {
        // Both branches touch UI state, so the whole dispatch runs on main.
        withContext(dispatchers.main) {
            when (result) {
                is Either.Left -> handleFailure(result.value)
                is Either.Right -> handleContacts(result.value)
            }
        }
    }

    fun start() {
        viewModelScope.launch(dispatchers.background) {
            repository.getContacts().let { handleResult(it) }
        }
    }

    fun onSearchInputChanged(query: String) {
        // Cancelling the earlier search lets a newer query replace it instead of racing it.
        searchJob?.cancel()
        searchJob = viewModelScope.launch(dispatchers.background) {
            // Only the empty-query path can produce a Failure; search results are always wrapped
            // as Either.Right.
            if (query.isNotEmpty()) {
                val contactsList = repository.contactsDao.getContacts()
                contactsList
                    .asSequence()
                    .filter { it.name.contains(query, ignoreCase = true) }
                    .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
                    .toList()
                    .let {
                        repository.contactsDataMapper.mapToContacts(it)
                    }.let {
                        handleResult(result = Either.Right(it))
                    }
            } else
                repository.getContacts().let { handleResult(it) }
        }
    }
}
