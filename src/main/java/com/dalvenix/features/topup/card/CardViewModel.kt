/*
 * Drives a card top-up screen from one state flow that holds the wallet data, payment-type data
 * and selected card, which amount input and payment-type picks rewrite through updateState.
 * Tapping top-up either calls topUp at once for a card with an empty id, or first asks the API
 * whether a CVV is needed and emits a CVV or confirmation dialog on actionFlow. topUp fetches the
 * user's location, builds and signs the request body with the user's RSA key, and sends it through
 * the repository. Its answer becomes either a success dialog on the shared actions flow or
 * navigation to a card-payment page on actionFlow.
 */
package com.dalvenix.features.topup.card

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cards.CardPaymentType
import com.dalvenix.features.cards.CardPaymentTypeData
import com.dalvenix.features.cards.CardTopUpAction
import com.dalvenix.features.cards.CardTopUpBody
import com.dalvenix.features.cards.CardsRepository
import com.dalvenix.features.cards.RequireCvvRequestBody
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.features.topup.shared.TopUpAction
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class CardViewModel(
    private val cardsRepository: CardsRepository,
    private val requestSigner: RequestSigner,
    private val usersLocationRepository: UsersLocationRepository,
) : AmountInputViewModel() {

    /**
     * Set by onCardTopUpSuccess for a blocked result; while true, onPaymentTypeSelected ignores
     * every selection.
     */
    var blocked = false

    /**
     * Typed as TopUpButtonState, so readers cast it to CardUiState and stop when the cast fails.
     */
    val stateFlow: MutableStateFlow<TopUpButtonState> =
        MutableStateFlow(
            CardUiState(
                walletData = WalletData(),
                cardPaymentTypeData = CardPaymentTypeData(),
                selectedCard = null
            )
        )

    override val transactionType: TransactionType
        get() = TransactionType.TOP_UP

    val actionFlow = BlockingMutableSharedFlow<CardAction>(viewModelScope)

    override val amountState get() = stateFlow

    override fun onNewAmount(
        amount: Double?,
        currency: Currency?
    ) {
        viewModelScope.launch(dispatchers.background) {
            val walletData = stateFlow.value.walletData
            // Takes the first wallet whose balance is in the chosen currency, else keeps the
            // current wallet; with EUR and USD wallets and currency USD, the USD wallet is chosen.
            val walletPlusCurrency =
                    walletData.wallets.firstOrNull { wallet -> wallet.balance.currency == currency }
                            ?: walletData.wallet

            // An unchanged amount and currency skip the update and only report the calculation as
            // finished with the current actionable flag.
            if (walletData.amount == amount
                && walletData.wallet?.balance?.currency == currency
            ) {
                amountEvents.emit(
                    AmountInputCalculation.Finished(
                        stateFlow.value.isActionable
                    )
                )
                return@launch
            }

            // Only the wallet data changes here; payment data and the selected card stay as they
            // were because updateState's other arguments default to null.
            updateState(
                WalletData(
                    walletPlusCurrency,
                    walletData.wallets,
                    amount
                )
            )
        }
    }

    override fun onTopUpTapped() {
        val cardUiState = stateFlow.value as? CardUiState ?: return
        val selectedCard = cardUiState.selectedCard ?: return
        // An empty card id (a new card) tops up straight away. A non-empty one first asks the API whether a
        // CVV is required.
        if (selectedCard.id.isEmpty()) {
            topUp(null)
        } else {
            viewModelScope.launch(dispatchers.background) {
                // Without a current wallet currency, no CVV check is made and nothing is emitted.
                val currency = stateFlow.value.walletData.wallet?.balance?.currency ?: return@launch

                val currencyString = currency.isoCode

                loadingState.emit(true)

                val requireCvvResult = cardsRepository.apiService
                    .requireCvv(RequireCvvRequestBody(currencyString, selectedCard.id))
                    .getOrHandleFailure(null) ?: return@launch

                loadingState.emit(false)

                // The CVV dialog gets the API's minCvv and maxCvv bounds; otherwise the
                // confirmation dialog opens without a CVV.
                if (requireCvvResult.requireCvv) {
                    actionFlow.emit(
                        CardAction.ShowCvvDialog(
                            requireCvvResult.minCvv,
                            requireCvvResult.maxCvv
                        )
                    )
                } else {
                    actionFlow.emit(CardAction.ShowCardConfirmationDialog(selectedCard, null))
                }
            }
        }
    }

    /**
     * Tops up with the selected card, or with a new one when its id is empty, sending [cvv] where
     * the card needs one.
     */
    fun topUp(cvv: String?) {
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            val currentState = stateFlow.value as? CardUiState ?: return@launch
            // Filled inside the location block so the success dialog shows the money that was
            // actually sent.
            var moneyForAction: Money = Money.ZERO

            // Only a successful location result runs the block that builds, signs and sends the
            // body.
            val action = usersLocationRepository.getUsersLocation().flatMap { location ->
                    async {
                        val walletData = currentState.walletData

                        // With no selected wallet, the whole top-up fails with UnknownError.
                        val wallet = walletData.wallet
                            ?: return@async Either.Left(Failure.UnknownError)

                        // A missing amount is sent as 0.0.
                        val amount = walletData.amount ?: 0.0

                        moneyForAction = Money(amount, wallet.balance.currency)

                        // An empty card id is sent as a null creditCardId.
                        val body = CardTopUpBody(
                            amount = amount,
                            currencyIsoCode = wallet.balance.currency.isoCode,
                            creditCardId = currentState.selectedCard?.id?.ifEmpty { null },
                            cvv = cvv
                        )

                        // The key is loaded from stored user data once and kept on the signer for
                        // later calls.
                        if (requestSigner.rsaKey == null) {
                            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData()
                                .rsaKey
                        }

                        val rsaKey = requestSigner.rsaKey!!

                        // Signs the sorted "name=value" pairs of the body's properties
                        val signature = requestSigner.signer.sign(
                            requestSigner.stringRepresentationCreator.filterSignatureProperties(
                                CardTopUpBody::class.declaredMemberProperties
                            ).associate { property ->
                                val serialAnnotationName =
                                    requestSigner.stringRepresentationCreator.getSerialName(
                                        property
                                    )
                                // Pairs are sorted by serial name before the keys are lowercased,
                                // so under String ordering uppercase names sort ahead of lowercase
                                // ones; a null value is written as an empty string.
                                val value = requestSigner.stringRepresentationCreator.stringRepresentation(
                                    body,
                                    property
                                )
                                Pair(serialAnnotationName, value)
                            }.toSortedMap().let {
                                "${
                                    it.map { entry ->
                                        "${entry.key.lowercase()}=${entry.value ?: ""}"
                                    }.joinToString("&")
                                }".trim()
                            }, rsaKey
                        )

                        // Stores the signature in the body's "signature" property
                        @Suppress("UNCHECKED_CAST")
                        val signatureProperty = CardTopUpBody::class.memberProperties
                            .first { RequestSigner.getSerialName(it) == "signature" }
                                as KMutableProperty1<CardTopUpBody, Any>
                        // The body is changed in place through reflection, so the signature has to
                        // be set before the body is handed to the repository below.
                        signatureProperty.set(body, signature)

                        // With no known location, an empty string is sent.
                        cardsRepository.topUp(body, location.orEmpty())
                    }
            }.getOrHandleFailure(null) ?: return@launch

            // A Transaction result shows success with the money that was sent, while Get and Post
            // results are passed unchanged to the card-payment page.
            when (action) {
                is CardTopUpAction.Transaction -> {
                    actions.emit(
                        TopUpAction.ShowSuccessDialog(
                            moneyForAction,
                            action.transactionId
                        )
                    )
                }

                is CardTopUpAction.Get,
                        is CardTopUpAction.Post -> {
                    actionFlow.emit(
                        CardAction.NavigateToCardPayment(action)
                    )
                }
            }

            // Loading is switched off only after the result has been emitted.
            loadingState.emit(false)
        }
    }

    fun onPaymentTypeSelected(
        cardPaymentType: CardPaymentType,
        wallet: Wallet?
    ) {
        if (blocked) return
        // A null wallet keeps the current one, and the wallet list and amount carry over.
        updateState(
            WalletData(
                wallet ?: stateFlow.value.walletData.wallet,
                stateFlow.value.walletData.wallets,
                stateFlow.value.walletData.amount
            ),
            selectedCardPaymentType = cardPaymentType
        )
    }

    fun updateState(
        walletData: WalletData,
        cardPaymentTypeData: CardPaymentTypeData? = null,
        selectedCardPaymentType: CardPaymentType? = null
    ) {
        // Null arguments keep the existing payment data and selected card. Because update is
        // inline, the return in the lambda leaves updateState and leaves a non-card state
        // untouched.
        this@CardViewModel.stateFlow.update {
            val state = it as? CardUiState ?: return
            state.copy(
                walletData = walletData,
                cardPaymentTypeData = cardPaymentTypeData
                    ?: state.cardPaymentTypeData,
                selectedCard = selectedCardPaymentType ?: state.selectedCard
            )
        }
    }
}
