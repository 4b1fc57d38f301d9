/*
 * Backs a card list screen, keeping the cards, the selected index and the wallet status in one
 * `uiState` flow and sending one-off screen actions through `navigationEvents`. `loadCards` fills
 * the whole state from the card and wallet repositories. The lock, rename and status methods
 * rewrite single cards in the current list with `mapCardsById` or a matching map. The Google Pay
 * methods read `activeCard`, fetch provisioning data off the main thread and send the result back
 * as an event. Confirming card receipt signs the request body through reflection and then reloads
 * the list.
 */
package com.dalvenix.features.aircashcards.list

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.features.aircashcards.DalvenixCardsRepository
import com.dalvenix.features.aircashcards.CardReceivedBody
import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.AddCardToGooglePay
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.OpenChangePin
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.OpenGoogleWalletSuccess
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.OpenPinDialog
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.ShowGooglePayAttestationErrorDialog
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.ShowGooglePayProvisioningCancelDialog
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.ShowGooglePayProvisioningErrorDialog
import com.dalvenix.features.aircashcards.list.DalvenixCardsUiEvent.ShowLockConfirmationDialog
import com.dalvenix.libraries.cardactions.CardActionsRepository
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.SingleLiveEvent
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.wallet.WalletRepository
import java.util.Locale
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DalvenixCardsViewModel(
    private val dalvenixCardsRepository: DalvenixCardsRepository,
    private val walletRepository: WalletRepository,
    val dispatchers: CoroutineDispatchers,
    private val cardActionsRepository: CardActionsRepository,
) : BaseViewModel() {

    /**
     * Until `loadCards` replaces the whole state, the list is empty, `selectedIndex` is -1 and
     * both statuses are null.
     */
    val uiState = MutableStateFlow(
        DalvenixCardsUiState(
            personalInfoStatus = null,
            cards = ArrayList(),
            selectAnother = false,
            selectedIndex = -1,
            openCardPin = false,
            walletStatus = null,
        )
    )
    /**
     * With the default settings this flow keeps no replay, so an event emitted while nothing is
     * collecting is dropped.
     */
    val navigationEvents = MutableSharedFlow<DalvenixCardsUiEvent>()
    val singleEvents = SingleLiveEvent<Money>()

    /** Whether the shown card's balance is visible; a tap on the balance hides or shows it. */
    val balanceVisible = MutableStateFlow(true)

    fun toggleBalanceVisibility() = balanceVisible.update { !it }

    /**
     * Written from outside; `startGooglePayProvisioning` reads its card info and details and does
     * nothing while it is null.
     */
    var activeCard: DalvenixCard.ActiveCard? = null

    /**
     * Marks the matching active card as `Denial` locally, without a repository call, and clears
     * the loading flag.
     */
    fun onCardLocked(cardId: String) {
        viewModelScope.launch {
            with(uiState.value) {
                val cardsWithStatusUpdated = cards.mapCardsById(cardId) { card ->
                    card.copy(cardStatus = CardStatus.Denial)
                }

                loadingState.emit(false)
                uiState.update {
                    DalvenixCardsUiState.withCards(it, cardsWithStatusUpdated)
                }
            }
        }
    }

    /**
     * The Google Pay callbacks below only turn each outcome into a navigation event, launched so
     * the suspending emit can run.
     */
    fun onCardAddedToGoogleSuccess(details: CardDetails) {
        viewModelScope.launch {
            navigationEvents.emit(
                OpenGoogleWalletSuccess(
                    cardDetails = details,
                )
            )
        }
    }

    fun onGooglePayAttestationError() {
        viewModelScope.launch {
            navigationEvents.emit(ShowGooglePayAttestationErrorDialog())
        }
    }

    fun onGooglePayProvisioningError() {
        viewModelScope.launch {
            navigationEvents.emit(ShowGooglePayProvisioningErrorDialog())
        }
    }

    fun onGooglePayProvisioningCanceled() {
        viewModelScope.launch {
            navigationEvents.emit(ShowGooglePayProvisioningCancelDialog())
        }
    }

    fun onChangePinRequest(
        cardId: String,
        currentPin: String,
    ) {
        viewModelScope.launch {
            navigationEvents.emit(
                OpenChangePin(
                    cardId = cardId,
                    pin = currentPin,
                )
            )
        }
    }

    /**
     * Only an `ActiveCard` whose id matches is transformed; other card types with that id pass
     * through unchanged. Every matching card is transformed, not just the first.
     */
    private fun List<DalvenixCard>.mapCardsById(
        cardId: String,
        cardTransformation: (DalvenixCard.ActiveCard) -> DalvenixCard,
    ): List<DalvenixCard> = map { card ->
        if (card.details.cardId == cardId && card is DalvenixCard.ActiveCard) {
            cardTransformation(card)
        } else {
            card
        }
    }

    fun startGooglePayProvisioning() {
        // Each of these five values must be present; if any is null the method returns before
        // loading is shown, so nothing is left spinning.
        val safeInfoOnCard = activeCard?.infoOnCard ?: return
        val safeDetails = activeCard?.details ?: return
        val safeCardName = safeDetails.cardName ?: return
        val safeCardId = safeDetails.cardId ?: return
        val safeLast4Digits = safeInfoOnCard.last4Digits ?: return

        showLoading()

        // The network call runs on the background dispatcher, and `getGooglePayCardInfo` switches
        // back to main to emit and hide loading.
        viewModelScope.launch(dispatchers.background) {
            getGooglePayCardInfo(
                cardId = safeCardId,
                cardName = safeCardName,
                last4Digits = safeLast4Digits,
            )
        }
    }

    private suspend fun getGooglePayCardInfo(cardId: String, cardName: String, last4Digits: String) {
        // When the result comes back null, the method returns early and neither emits nor hides
        // loading.
        val cardInfo = dalvenixCardsRepository.apiService.addCardToGooglePay(cardId).getOrHandleFailure() ?: return

        withContext(dispatchers.main) {
            navigationEvents.emit(
                AddCardToGooglePay(
                    googlePayCardInfo = cardInfo,
                    cardName = cardName,
                    cardLast4Digits = last4Digits,
                )
            )
            hideLoading()
        }
    }

    /**
     * Same match rule as `mapCardsById`: only an active card with this id gets the new name, and
     * the rest of the state is kept through `withCards`.
     */
    fun setName(cardId: String, name: String) {
        viewModelScope.launch {
            with(uiState.value) {
                val cardsWithNewName = cards.map { card ->
                    if (card.details.cardId == cardId && card is DalvenixCard.ActiveCard) {
                        card.copy(name = name)
                    } else {
                        card
                    }
                }
                uiState.emit(DalvenixCardsUiState.withCards(uiState.value, cardsWithNewName))
            }
        }
    }

    /**
     * An unlock goes straight to the repository, while a lock must first be confirmed through a
     * dialog.
     */
    fun toggleCardLocked(card: DalvenixCard.ActiveCard) {
        viewModelScope.launch {
            val cardId = card.cardId

            val isCardDenied = card.cardStatus == CardStatus.Denial

            when {
                isCardDenied -> changeCardStatus(cardId)
                else -> navigationEvents.emit(ShowLockConfirmationDialog(cardId))
            }
        }
    }

    /**
     * Always requests `CardStatus.Active`, whatever the card's current status. The local list is
     * only updated after the repository call returns a non-null result.
     */
    fun changeCardStatus(cardId: String) {
        viewModelScope.launch {
            loadingState.emit(true)

            val cardStatusResult = cardActionsRepository.changeCardStatus(
                id = cardId,
                newStatus = CardStatus.Active
            ).getOrHandleFailure()

            cardStatusResult ?: return@launch

            loadingState.emit(false)

            // Builds the new state from the `uiState` value read after the network call, so a
            // change made in the meantime is kept.
            with(uiState.value) {
                val cardsWithStatusUpdated = cards.mapCardsById(cardId) { card ->
                    card.copy(cardStatus = CardStatus.Active)
                }

                uiState.emit(DalvenixCardsUiState.withCards(this, cardsWithStatusUpdated))
            }
        }
    }

    /**
     * Fetches the current PIN and opens the PIN dialog only when it is neither null nor empty.
     * Loading is cleared in both cases.
     */
    fun changePin(card: DalvenixCard.ActiveCard) {
        viewModelScope.launch {
            loadingState.emit(true)

            cardActionsRepository.getPin(card.cardId)
                .getOrHandleFailure()
                ?.takeUnless { pin -> pin.isNullOrEmpty() }
                ?.let { pin -> navigationEvents.emit(OpenPinDialog(card.cardId, pin)) }

            loadingState.emit(false)
        }
    }

    fun reloadCards() {
        loadCards(redeemedCard = null, locked = false)
    }

    fun loadCards(
        redeemedCard: CardResponse?,
        locked: Boolean,
    ) {
        // Both requests run one after the other on the background dispatcher, and a null result
        // from either ends the load before any state is emitted.
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)

            val (cards, status) = dalvenixCardsRepository.getCards().getOrHandleFailure() ?: return@launch
            val walletStatus = walletRepository.getStatus(allCurrencies = false).getOrHandleFailure() ?: return@launch

            loadingState.emit(false)

            // The redeemed card is matched by both id and last four digits. indexOf returns the first equal
            // element, so with duplicates the first one animates.
            val redeemedCardIndex = redeemedCard
                ?.let { response -> DalvenixCardsRepository.toDalvenixCard(response) }
                ?.let { redeemedCard ->
                    cards.find { card ->
                        card.details.cardId == redeemedCard.details.cardId &&
                            card.details.last4Digits == redeemedCard.details.last4Digits
                    }
                }
                ?.let { redeemedCard -> cards.indexOf(redeemedCard) }

            // Replaces the whole state. For example, if the redeemed card is found at index 2,
            // then `selectAnother` is true and `selectedIndex` is 2. If there is no match, they
            // are false and 0. `openCardPin` mirrors `locked`.
            uiState.emit(
                DalvenixCardsUiState(
                    personalInfoStatus = status,
                    cards = cards,
                    selectAnother = redeemedCardIndex != null,
                    selectedIndex = redeemedCardIndex ?: 0,
                    openCardPin = locked,
                    walletStatus = walletStatus,
                )
            )
        }
    }

    fun onCardReceivedConfirmed(cardId: String) {
        viewModelScope.launch {
            loadingState.emit(true)

            val body = CardReceivedBody(cardId)
            // The body has to be signed before it is sent, because signing sets its `signature`
            // property in place.
            signCardReceivedBody(body)

            dalvenixCardsRepository.apiService.cardReceived(body)
                .getOrHandleFailure()
                ?: return@launch

            // `reloadCards` launches its own coroutine, so the loading flag below is cleared
            // without waiting for the reload to finish.
            reloadCards()

            loadingState.emit(false)
        }
    }

    // Builds the sorted "key=value&..." string of the body's properties, signs it with the RSA key
    // and writes the result into the body's "signature" property.
    private fun signCardReceivedBody(body: CardReceivedBody) {
        val signer = dalvenixCardsRepository.requestSigner
        // The key is loaded once from user data and cached on the signer for later calls.
        if (signer.rsaKey == null) {
            signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = signer.rsaKey!!

        val representationCreator = signer.stringRepresentationCreator
        // Only the declared properties that `filterSignatureProperties` keeps are part of the
        // signed string.
        val properties = representationCreator.filterSignatureProperties(CardReceivedBody::class.declaredMemberProperties)
        // The map is sorted by the serial names as they are, before they are lowercased. A name
        // such as "Zeta" therefore sorts before "alpha", because uppercase letters compare lower.
        // A null value turns into an empty string, so a property "cardId" holding "7" gives
        // "cardid=7", and a null one gives "cardid=".
        val requestString = properties
            .associate { property ->
                representationCreator.getSerialName(property) to representationCreator.stringRepresentation(body, property)
            }
            .toSortedMap()
            .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
            .joinToString("&")
            .trim()

        val signature = signer.signer.sign(requestString, rsaKey)

        // The property is looked up by serial name rather than by Kotlin name. `first` throws if
        // no property serializes as "signature".
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = CardReceivedBody::class.memberProperties
            .first { property -> RequestSigner.getSerialName(property) == "signature" } as KMutableProperty1<CardReceivedBody, Any>
        signatureProperty.set(body, signature)
    }

    companion object
}
