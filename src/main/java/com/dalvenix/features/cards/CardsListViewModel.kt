/*
 * Loads the user's payment cards and turns them into one-shot UI events, and starts a card top-up
 * from a chosen amount. Construction shows the loader and calls getCards(true). getCards fetches
 * on the background dispatcher, then switches to main to update the balance StateFlow and emit
 * exactly one event per successful response. primaryCardType and otherCardType record the first
 * card of the last primary or non-primary load and are read by callers, with prepareCardsReload
 * clearing the latter first. Failures go through handleFailure, which handles two API error codes
 * locally and passes everything else to the base class.
 */
package com.dalvenix.features.cards

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cards.adapter.CardItem
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.signature.RequestSigner
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardsListViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val requestSigner: RequestSigner,
    private val cardsRepository: CardsRepository,
    private val usersLocationRepository: UsersLocationRepository,
) : BaseViewModel() {

    /**
     * Stays null until a response carries both a top-up amount and a currency code; after that a
     * response lacking either keeps the previous value.
     */
    val balance = MutableStateFlow<Money?>(null)

    /**
     * A default MutableSharedFlow keeps no replay, so an event emitted while nothing is collecting
     * is dropped.
     */
    override val events = MutableSharedFlow<CardsListEvent>()

    /**
     * Assigned only when getCards(true) reaches the card-list branch; blocked, in-progress and
     * empty results leave it unchanged.
     */
    var primaryCardType: CardPaymentType? = null
    var otherCardType: CardPaymentType? = null

    init {
        showLoading()
        getCards(true)
    }

    /** Before a reload without loader: the other card is taken from the reloaded list alone. */
    fun prepareCardsReload() {
        otherCardType = null
    }

    /**
     * isPrimary only decides which of the two card-type fields receives cards.first(); the emitted
     * list is built the same way either way.
     */
    fun getCards(isPrimary: Boolean) {
        // The repository call runs off the main thread; state writes and emits happen after the
        // switch to main.
        viewModelScope.launch(dispatchers.background) {
            val cardPaymentTypesResult = cardsRepository.getCardPaymentTypes()

            withContext(dispatchers.main) {
                // Hidden before branching so both success and failure end the initial loader.
                hideLoading()

                when (cardPaymentTypesResult) {
                    is Either.Left -> handleFailure(cardPaymentTypesResult.value)
                    is Either.Right -> {
                        val result = cardPaymentTypesResult.value

                        val topUpBalance = result.newCardTopUpAmount
                        val currencyCode = result.newCardTopUpCurrencyIsoCode
                        if (topUpBalance != null && currencyCode != null) {
                            balance.value = Money(topUpBalance, currencyCode)
                        }

                        val cards = result.cards
                        val canAddNewCard = result.canAddNewCard
                        if (cards.isNotEmpty()) {
                            // A user-blocked card outranks a card in validation, which outranks
                            // the normal list; only one of these events is emitted per load.
                            val blockedCard =
                                cards.firstOrNull { it.status == CardPaymentStatus.USER_BLOCKED_CREDIT_CARD_UNSAFE }
                            if (blockedCard != null) {
                                events.emit(
                                    CardsListEvent.ShowBlockedCard(
                                        card = blockedCard,
                                    ),
                                )
                            } else {
                                val cardInProgress =
                                    cards.firstOrNull { it.status == CardPaymentStatus.CREDIT_CARD_VALIDATION_IN_PROGRESS }
                                if (cardInProgress != null) {
                                    events.emit(
                                        CardsListEvent.ShowValidationInProgressCard,
                                    )
                                } else {
                                    if (isPrimary) {
                                        // The first card, the one shown as primary below, is
                                        // stored here. Init always passes true, so this branch
                                        // sets primaryCardType.
                                        primaryCardType = cards.first()
                                    } else {
                                        otherCardType = cards.first()
                                    }

                                    // The list always starts with the first card as primary. For
                                    // three cards it becomes PrimaryCardHeader, Card(c0, true),
                                    // OtherCardHeader, Card(c1, false), Card(c2, false); for one
                                    // card only the first two items.
                                    val items = mutableListOf<CardItem>()
                                    items.add(CardItem.PrimaryCardHeader)
                                    items.add(CardItem.Card(cards.first(), true))

                                    if (cards.size > 1) {
                                        items.add(CardItem.OtherCardHeader)
                                        for (i in 1 until cards.size) {
                                            items.add(CardItem.Card(cards[i], false))
                                        }
                                    }

                                    events.emit(
                                        CardsListEvent.ShowCards(
                                            cards = items.toList(),
                                            addCardVisible = canAddNewCard,
                                        ),
                                    )
                                }
                            }
                        } else {
                            // Reached only for an empty card list; canAddNewCard still controls
                            // the add button here.
                            events.emit(
                                CardsListEvent.ShowEmptyState(
                                    addCardVisible = canAddNewCard,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only Failure.ApiError is inspected; every other failure type goes straight to the base
     * handler.
     */
    override fun handleFailure(failure: Failure) {
        when (failure) {
            is Failure.ApiError -> {
                // A coroutine is needed because emit suspends.
                viewModelScope.launch(dispatchers.main) {
                    when (failure.code) {
                        // Each of the two listed codes hides the loader and shows the
                        // verify-profile dialog with its own message resource; other codes fall to
                        // the base handler without hiding the loader here.
                        10018 -> {
                            hideLoading()
                            events.emit(
                                CardsListEvent.ShowVerifyProfileDialog(
                                    R.string.AC_CardsTab_VerifyFacebookUserDialogMessage,
                                ),
                            )
                        }

                        10100 -> {
                            hideLoading()
                            events.emit(
                                CardsListEvent.ShowVerifyProfileDialog(
                                    R.string.AC_CardsTab_VerifyPhoneNumberDialogMessage,
                                ),
                            )
                        }

                        else -> super.handleFailure(failure)
                    }
                }
            }

            else -> super.handleFailure(failure)
        }
    }

    /**
     * Location is fetched first; if that fails, flatMap skips the top-up and the failure reaches
     * handleFailure.
     */
    fun onAddNewCardTapped(money: Money) {
        viewModelScope.launch {
            // Waits for the user's location and passes it on with the signed top-up request
            val cardPaymentResult =
                usersLocationRepository.getUsersLocation().flatMap { location ->
                    async {
                        // The body starts with a null signature and is handed to the signer before
                        // it is sent.
                        val cardTopUpBody =
                            CardTopUpBody(
                                amount = money.amount,
                                currencyIsoCode = money.currency.isoCode,
                                signature = null,
                            )
                        requestSigner.sign(cardTopUpBody)

                        cardsRepository.topUp(cardTopUpBody, location)
                    }
                }

            // The result is handled on main so hideLoading and emits run there.
            withContext(dispatchers.main) {
                when (cardPaymentResult) {
                    is Either.Left -> handleFailure(cardPaymentResult.value)

                    is Either.Right -> {
                        val action = cardPaymentResult.value

                        hideLoading()

                        // A Transaction result completes immediately with a success dialog; Get
                        // and Post need the card payment screen; any other action type emits
                        // nothing.
                        if (action is CardTopUpAction.Transaction) {
                            events.emit(
                                CardsListEvent.ShowSuccessDialog(
                                    transactionId = action.transactionId,
                                ),
                            )
                        } else if (action is CardTopUpAction.Get || action is CardTopUpAction.Post) {
                            events.emit(CardsListEvent.NavigateToCardPayment(action = action))
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles the outcome returned from the card payment flow.
     */
    fun onCardTopUpSuccess(success: CardTopUpSuccess) {
        viewModelScope.launch {
            events.emit(
                if (success.userBlocked) {
                    CardsListEvent.ShowBlockedDialog()
                } else {
                    CardsListEvent.ShowSuccessDialog(
                        transactionId = success.transactionId,
                    )
                },
            )
        }
    }
}
