/*
 * Turns scanned or typed loyalty card codes into saved cards and tells the screen what to show
 * through one-off events. onCreateData sets the card type first. onBarcodeRead then stores the
 * code and its mapped format and emits a preview, and onCardConfirmed saves that stored pair
 * through the repository. onCodeEnteredManually saves a typed code directly and wraps the call in
 * loader show and hide events.
 */
package com.dalvenix.features.loyalty.scan

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.loyalty.CodeType
import com.dalvenix.features.loyalty.LoyaltyCardType
import com.dalvenix.features.loyalty.LoyaltyCardsRepository
import com.dalvenix.features.loyalty.LoyaltyCodeTypeMapper
import com.dalvenix.features.loyalty.MyLoyaltyCard
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanEvent.CardAddedSuccessfully
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanEvent.HideCardLoader
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanEvent.PermissionResultReceived
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanEvent.ShowCardLoader
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanEvent.ShowCardPreview
import com.dalvenix.libraries.codescanning.CodeScanningViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.user.UserDataRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class LoyaltyCardScanViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val loyaltyCardsRepository: LoyaltyCardsRepository,
    private val codeTypeMapper: LoyaltyCodeTypeMapper,
    userDataRepository: UserDataRepository
) : CodeScanningViewModel(userDataRepository) {

    /**
     * Starts with no card type, so onBarcodeRead ignores every read until onCreateData supplies
     * one.
     */
    val uiState = MutableStateFlow(LoyaltyCardScanUiState(null))
    /**
     * This flow has no replay, so an event emitted while nothing collects is lost rather than
     * delivered later.
     */
    val scanEvents = MutableSharedFlow<LoyaltyCardScanEvent>()

    /**
     * Only onBarcodeRead sets this, and onCardConfirmed reads it, so calling onCardConfirmed
     * before any accepted scan throws because the property is still uninitialized.
     */
    private lateinit var code: String
    private var codeTypeValue: String? = null

    /**
     * Emitting needs a coroutine, so the hide event is launched and the base handling runs without
     * waiting for it.
     */
    override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            scanEvents.emit(HideCardLoader)
        }
        super.handleFailure(failure)
    }

    /** The card type the screen was opened for goes into the state. */
    fun onCreateData(type: LoyaltyCardType?) {
        uiState.value = LoyaltyCardScanUiState(type)
    }

    override fun onBarcodeRead(codeType: Int, code: String) {
        // When the state holds no card type, the read is dropped and the code and format from any
        // earlier scan stay as they were.
        val type = uiState.value.loyaltyCardType ?: return
        this.code = code
        // Maps the scanner's barcode format flag to the card's code type
        codeTypeValue = when (codeType) {
            // For example, a flag of 32 stores the Ean13 value, and any flag not listed, such as
            // 4, stores the Other value.
            1 -> CodeType.Code128.instance
            2 -> CodeType.Code39.instance
            32 -> CodeType.Ean13.instance
            128 -> CodeType.Itf.instance
            256 -> CodeType.QrCode.instance
            2048 -> CodeType.Pdf417.instance
            else -> CodeType.Other.instance
        }.value
        viewModelScope.launch {
            scanEvents.emit(

                ShowCardPreview(
                    MyLoyaltyCard(
                        myCardId = "",
                        name = type.name,
                        logoUrl = type.logoUrl,
                        colorHex = type.colorHex,
                        code = code,
                        codeType = codeTypeValue
                    )
                )
            )
        }
    }

    override fun onPermissionResult() {
        viewModelScope.launch {
            scanEvents.emit(PermissionResultReceived)
        }
    }

    fun onCardConfirmed(type: LoyaltyCardType) {
        viewModelScope.launch {
            loadingState.emit(true)
            // A null result returns from the coroutine here, which skips both the false loading
            // emit and the success event.
            val result = getOrHandleFailure(
                loyaltyCardsRepository.addCard(
                    cardName = type.name,
                    cardNumber = code,
                    partnerId = type.loyaltyCardId,
                    logoUrl = type.logoUrl,
                    color = type.colorHex,
                    barcodeType = codeTypeValue
                ),
                null
            ) ?: return@launch

            loadingState.emit(false)
            scanEvents.emit(CardAddedSuccessfully(result))
        }
    }

    fun onCodeEnteredManually(type: LoyaltyCardType, code: String) {
        viewModelScope.launch {
            scanEvents.emit(ShowCardLoader)

            // The barcodeType saved here is whatever the latest accepted scan stored, or null if
            // no scan happened, because the typed code is never mapped to a format.
            val result = getOrHandleFailure(
                loyaltyCardsRepository.addCard(
                    cardName = type.name,
                    cardNumber = code,
                    partnerId = type.loyaltyCardId,
                    logoUrl = type.logoUrl,
                    color = type.colorHex,
                    barcodeType = codeTypeValue,
                ),
                null
            ) ?: return@launch

            // This is reached only with a non-null result: the loader is hidden first, then the
            // added card is reported.
            scanEvents.emit(HideCardLoader)
            scanEvents.emit(CardAddedSuccessfully(result))
        }
    }

}
