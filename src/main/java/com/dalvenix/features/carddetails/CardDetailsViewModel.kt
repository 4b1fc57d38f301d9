/*
 * Drives a card details screen by turning the stored order details into a single UI state and
 * turning user actions into one-off events or network calls. orderCardDetails must be assigned
 * before any other member is called, because every method reads it. Actions that change the card
 * send a request and, on success, copy the details with new codes and rerun updateUiState so the
 * screen follows the change. Confirming receipt first signs the request body. Each call shows
 * loading first, and hideLoading runs only on the success path, because getOrHandleFailure
 * returning null ends the coroutine.
 */
package com.dalvenix.features.carddetails

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.carddetails.CardDetailsEvent.CardDeactivated
import com.dalvenix.features.carddetails.CardDetailsEvent.OpenCardPin
import com.dalvenix.features.carddetails.CardDetailsEvent.OpenChangeCardPinActivity
import com.dalvenix.features.carddetails.CardDetailsEvent.ShowLockConfirmationDialog
import com.dalvenix.features.carddetails.CardDetailsUiState.Contactless
import com.dalvenix.features.carddetails.CardDetailsUiState.CreationInProgress
import com.dalvenix.features.carddetails.CardDetailsUiState.Default
import com.dalvenix.features.carddetails.CardDetailsUiState.DeliveryInProgress
import com.dalvenix.features.carddetails.CardDetailsUiState.Locked
import com.dalvenix.libraries.cardactions.CardDeliveryStatus
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.cardactions.pin.GetPin
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.ordercard.OrderCardDetails
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class CardDetailsViewModel(
    private val confirmCardReceived: ConfirmCardReceived,
    private val changeCardStatus: ChangeCardStatus,
    private val getPin: GetPin,
) : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until every current collector has taken it.
     */
    override val events = MutableSharedFlow<CardDetailsEvent>()
    internal val uiState = MutableLiveData<CardDetailsUiState>()

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    internal lateinit var orderCardDetails: OrderCardDetails

    internal fun updateUiState() {
        // Only codes 1 to 4 have a named status; any other code, such as 0, becomes Other.
        val cardOrderStatus =
            when (orderCardDetails.cardDeliveryStatusCode) {
                1 -> CardDeliveryStatus.ProfileVerificationInProgress
                2 -> CardDeliveryStatus.PlasticProductionInitiated
                3 -> CardDeliveryStatus.DeliveryInProgress
                4 -> CardDeliveryStatus.CardReceived
                else -> CardDeliveryStatus.Other()
            }
        val cardStatus =
            CardStatus.fromCode(orderCardDetails.cardStatusCode)
        // The order of the branches sets priority: a Denial card shows Locked even during
        // delivery, so status Denial with delivery code 3 gives Locked. Codes 1 and 4 have no
        // branch of their own and end at Contactless or Default.
        uiState.value = when {
            cardStatus == CardStatus.Denial -> Locked

            cardOrderStatus == CardDeliveryStatus.PlasticProductionInitiated ->
                CreationInProgress

            cardOrderStatus == CardDeliveryStatus.DeliveryInProgress ->
                DeliveryInProgress(orderCardDetails.orderedCardDeliveryInfo)

            orderCardDetails.displayContactlessInfo -> Contactless

            else -> Default
        }
    }

    internal fun changeCardOptionsStatus() {

        // The request always asks for Active, whatever the current status is.
        val cardOptionsStatus = CardStatus.Active

        viewModelScope.launch {

            showLoading()

            // On failure the coroutine returns here, so the local details and the UI state stay
            // unchanged.
            getOrHandleFailure(
                response = changeCardStatus.cardActionsRepository.changeCardStatus(
                    orderCardDetails.cardId,
                    cardOptionsStatus
                )
            ) ?: return@launch

            hideLoading()
            // The status is updated locally from the value just sent, with no refetch.
            orderCardDetails = orderCardDetails.copy(
                cardStatusCode = cardOptionsStatus.code
            )
            updateUiState()
        }
    }

    internal fun onCardDeactivated() {
        viewModelScope.launch {
            events.emit(CardDeactivated)
        }
    }

    internal fun onCardReceivedConfirmed() {
        viewModelScope.launch {

            showLoading()

            val cardId = orderCardDetails.cardId
            val cardDetailsRepository = confirmCardReceived.cardDetailsRepository
            val body = CardReceivedBody(cardId)

            // Signs the request body with the cached RSA key, loading the key on first use
            val requestSigner = cardDetailsRepository.requestSigner
            // The key is loaded once and kept on the shared signer, so later calls reuse it.
            if (requestSigner.rsaKey == null) {
                requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
            }
            val rsaKey = requestSigner.rsaKey!!
            val creator = requestSigner.stringRepresentationCreator
            // Builds the signed string from the properties selected for signing, keyed by serial
            // name. TreeMap sorts the original names before they are lowercased, so uppercase
            // names come first. Each entry becomes key=value, with null written as empty, and
            // entries are joined with &. For example, a property cardId holding 12 gives
            // cardid=12.
            val fields = creator
                .filterSignatureProperties(CardReceivedBody::class.declaredMemberProperties)
                .associate { creator.getSerialName(it) to creator.stringRepresentation(body, it) }
            val stringRepresentation = TreeMap(fields)
                .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
                .joinToString("&")
                .trim()
            val signature = requestSigner.signer.sign(stringRepresentation, rsaKey)
            // The property whose serial name is signature receives the result by reflection. first
            // throws if no such property exists, and the cast requires it to be mutable.
            @Suppress("UNCHECKED_CAST")
            val signatureProperty = CardReceivedBody::class.memberProperties
                .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<CardReceivedBody, Any>
            signatureProperty.set(body, signature)

            getOrHandleFailure(
                response = cardDetailsRepository.apiService.cardReceived(body)
            ) ?: return@launch

            hideLoading()

            // After success, the card is marked Active and its delivery code is set to 4, so
            // updateUiState can only give Contactless or Default.
            orderCardDetails = orderCardDetails.copy(
                cardStatusCode = CardStatus.Active.code,
                cardDeliveryStatusCode = 4
            )
            updateUiState()
        }
    }

    internal fun onChangePinRequest(cardId: String, pin: String) {
        viewModelScope.launch {
            events.emit(
                OpenChangeCardPinActivity(pin = pin, cardId = cardId)
            )
        }
    }

    internal fun onPinTapped() {
        viewModelScope.launch {

            showLoading()

            // The PIN is fetched again on every tap and is not stored in the view model.
            val pin = getOrHandleFailure(
                response = getPin.repository.getPin(orderCardDetails.cardId)
            ) ?: return@launch

            hideLoading()

            events.emit(OpenCardPin(pin = pin, cardId = orderCardDetails.cardId))
        }
    }

    internal fun onToggleCardButtonTapped() {
        viewModelScope.launch {
            events.emit(ShowLockConfirmationDialog(cardId = orderCardDetails.cardId))
        }
    }
}
