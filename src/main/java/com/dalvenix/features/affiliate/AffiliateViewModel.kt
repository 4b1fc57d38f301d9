/*
 * Loads the user's affiliate status and publishes it as one screen state, and sends invite results
 * as one-off events. start either asks the repository for status with no numbers, or first reads
 * the device's phone numbers and keeps the ones libphonenumber classes as mobile. In that second
 * case it then groups device contacts by normalized number so each returned user can be paired
 * with matching contacts. Repository work runs on the background dispatcher, results are folded on
 * the main dispatcher, and failures go to handleFailure.
 */
package com.dalvenix.features.affiliate

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.affiliate.list.AffiliateUserUiModelMapper
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.Contact
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AffiliateViewModel internal constructor(
    private val dispatchers: CoroutineDispatchers,
    private val contactsRepository: ContactsRepository,
    private val phoneInputHelper: PhoneInputViewHelper,
    private val affiliateRepository: AffiliateRepository,
    private val userUiModelMapper: AffiliateUserUiModelMapper
) : BaseViewModel() {

    /**
     * Stays null until the first successful status fetch, and each later success replaces the
     * whole state.
     */
    val uiState = MutableStateFlow<AffiliateUiState?>(null)

    /**
     * With default settings this flow has no replay, so an event emitted while nothing is
     * collecting is lost.
     */
    val uiEvents = MutableSharedFlow<AffiliateUiEvent>()

    //region Send user action
    fun start(refresh: Boolean) {
        // The loading indicator is hidden in getUserStatus, and only when the status request
        // succeeds.
        showLoading()
        viewModelScope.launch(dispatchers.background) {
            // When refresh is false, status is requested with an empty number list and
            // fromContacts false, so no user is ever paired with a contact.
            if (refresh) {
                viewModelScope.launch(dispatchers.background) {
                    fetchContactsAndGetUserStatus()
                }
            } else {
                viewModelScope.launch(dispatchers.background) {
                    getUserStatus(listOf(), fromContacts = false)
                }
            }
        }
    }
    //endregion

    //region Read user contacts
    private suspend fun fetchContactsAndGetUserStatus() {
        contactsRepository.getAllPhoneNumbers().fold(::handleFailure) { contacts ->
            // Keep only numbers that parse as mobile (or fixed line or mobile) numbers
            val normalizedPhoneNumbers = contacts.mapNotNull { phoneNumber ->
                val phoneNumberUtil = phoneInputHelper.phoneNumberUtil

                try {
                    // Parsing with a leading plus and no default region means each stored number
                    // must already include its country calling code, for example "447700900123"
                    // becomes "+447700900123". Numbers that fail to parse are dropped in the
                    // catch.
                    val phoneNumberProto = phoneNumberUtil.parse("+$phoneNumber", null)

                    val numberType = phoneNumberUtil.getNumberType(phoneNumberProto)
                    // The unparsed original string is kept, not the parsed form, so the repository
                    // receives numbers without the plus.
                    if (numberType == PhoneNumberUtil.PhoneNumberType.MOBILE || numberType == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE) {
                        phoneNumber
                    } else {
                        null
                    }
                } catch (e: NumberParseException) {
                    null
                }
            }
            // Status is fetched in a new coroutine rather than awaited, so this function returns
            // before that request finishes.
            viewModelScope.launch(dispatchers.background) {
                getUserStatus(normalizedPhoneNumbers, fromContacts = true)
            }
        }
    }
    //endregion

    //region Send invite
    fun onInviteUserTapped(phoneNumber: String) {
        viewModelScope.launch(dispatchers.background) {
            val result = affiliateRepository.inviteUser(phoneNumber)
            withContext(dispatchers.main) {
                result.fold({ failure ->
                    handleFailure(failure)
                    // After handleFailure, the invite event carries false. On success, the waiting
                    // amount event is emitted first, then the invite event with true.
                    uiEvents.emit(AffiliateUiEvent.InviteUser(phoneNumber, false))
                }) { money ->
                    uiEvents.emit(AffiliateUiEvent.ShowWaitingAmount(Money(money.amount, money.currency)))
                    uiEvents.emit(AffiliateUiEvent.InviteUser(phoneNumber, true))
                }
            }
        }
    }
    //endregion

    //region Emitters
    private suspend fun getUserStatus(
        normalizedPhoneNumbers: List<String>,
        fromContacts: Boolean
    ) {
        val result = affiliateRepository.getUserStatus(
            normalizedPhoneNumbers
        )
        withContext(dispatchers.main) {
            // Only the success branch hides loading and builds state. A failed status request
            // emits nothing to uiState.
            result.fold(::handleFailure) {
                hideLoading()

                if (fromContacts) {
                    viewModelScope.launch(dispatchers.background) {
                        // Contacts are read again in a new background coroutine, so the grouping
                        // and the later emitUiState call run off the main dispatcher on this path.
                        contactsRepository.getContacts().fold(::handleFailure) { phoneContacts ->
                            val affiliateContactsByPhone =
                                mutableMapOf<String, MutableList<Contact>>()
                            phoneContacts.forEach { contact ->
                                contact.phoneNumbers
                                    .map {
                                        SelectedContact.fromContact(contact, it)
                                    }
                                    .forEach {
                                        // Numbers the helper cannot normalize are skipped. A
                                        // contact whose two numbers normalize to the same key is
                                        // added to that key's list twice.
                                        phoneInputHelper
                                            .getNormalizedNumber(it.phoneNumber)
                                            ?.let { phone ->
                                                if (!affiliateContactsByPhone.contains(
                                                        phone
                                                    )
                                                ) {
                                                    affiliateContactsByPhone[phone] =
                                                        mutableListOf(contact)
                                                } else {
                                                    affiliateContactsByPhone[phone] =
                                                        affiliateContactsByPhone[phone]?.apply {
                                                            add(
                                                                contact
                                                            )
                                                        }
                                                            ?: mutableListOf(contact)
                                                }
                                            }
                                    }
                            }
                            // Removes duplicates within each key by the pair of number list and
                            // name. Two separate contact records with identical name and numbers
                            // therefore collapse to one as well.
                            affiliateContactsByPhone.entries.forEach { entry ->
                                entry.setValue(entry.value.distinctBy { contact -> Pair(contact.phoneNumbers, contact.name) }.toMutableList())
                            }
                            emitUiState(it, affiliateContactsByPhone)
                        }
                    }
                } else {
                    emitUiState(it, null)
                }
            }
        }
    }

    private suspend fun emitUiState(
        it: UserStatusResponse,
        affiliateContactsByPhone: MutableMap<String, MutableList<Contact>>?
    ) {
        // Users are made unique by phoneNumber, keeping the first. Each user then becomes one UI
        // model per contact stored under that exact phoneNumber string, or a single model with no
        // contact. A user matched by two contacts appears twice. The results are sorted
        // case-insensitively by title, with a null title sorting as empty text.
        val uiModels = it.users
            .distinctBy { user -> user.phoneNumber }
            .flatMap { user ->
                val contacts = affiliateContactsByPhone?.get(user.phoneNumber)
                if (contacts != null) {
                    contacts.map { contact ->
                        userUiModelMapper.toUiModel(user, contact)
                    }
                } else {
                    listOf(userUiModelMapper.toUiModel(user, null))
                }
            }
            .sortedWith(
                compareBy(String.CASE_INSENSITIVE_ORDER) { uiModel -> uiModel.title ?: "" }
            )
        // One currency, from the response's ISO code, is applied to both the earned and the
        // waiting amount.
        val currency = Currency.fromIsoCode(it.currencyISOCode)
        uiState.emit(
            AffiliateUiState(
                earnedAmount = Money(
                    it.prizeMoney,
                    currency
                ),
                waitingAmount = Money(
                    it.potentialPrizeMoney,
                    currency
                ),
                contacts = uiModels,
                informationTitle = it.informationTitle,
                informationSubtitles = it.informationSubtitles,
                waitingRegisteredSubtitle = it.waitingRegisteredSubtitle
            )
        )
    }
    //endregion
}
