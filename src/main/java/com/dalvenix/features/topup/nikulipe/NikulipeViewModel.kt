/*
 * Runs a top-up screen in which amount and currency input choose a wallet in uiState, and tapping
 * top-up sends a signed payment request and then opens the returned redirect URL. onNewAmount
 * passes changed input to updateWalletData, which replaces uiState. onTopUpTapped reads that state
 * through buildMoney, signs the request body with the repository's signer, calls the API and emits
 * an OpenNikulipeUrl event. uiState is also exposed as amountState, and loadingState marks the
 * request while it runs.
 */
package com.dalvenix.features.topup.nikulipe

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.features.topup.shared.AmountInputViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

abstract class NikulipeViewModel(
  protected val repository: NikulipeRepository,
  val reference: String,
) : AmountInputViewModel() {

  override val events = MutableSharedFlow<NikulipeEvent>()

  val uiState = MutableStateFlow<TopUpButtonState>(NikulipeUiState(WalletData()))

  override val amountState: MutableStateFlow<TopUpButtonState>
    get() = uiState

  override val transactionType: TransactionType
    get() = TransactionType.TOP_UP

  override fun onNewAmount(amount: Double?, currency: Currency?) {
    viewModelScope.launch(dispatchers.background) {
      val currentWalletData = uiState.value.walletData
      // Picks the wallet whose balance currency matches, and keeps the current wallet when none
      // matches or currency is null.
      val selectedWallet =
        currentWalletData.wallets.find { it.balance.currency == currency }
          ?: currentWalletData.wallet

      // When neither amount nor currency changed, state is left alone and Finished reports the
      // current actionability.
      if (
        currentWalletData.amount == amount &&
          currentWalletData.wallet?.balance?.currency == currency
      ) {
        amountEvents.emit(AmountInputCalculation.Finished(uiState.value.isActionable))
      } else {
        updateWalletData(WalletData(selectedWallet, currentWalletData.wallets, amount))
      }
    }
  }

  fun updateWalletData(walletData: WalletData) {
    uiState.update { state ->
      if (state !is NikulipeUiState) return
      NikulipeUiState(walletData = walletData)
    }
  }

  override fun onTopUpTapped() {
    viewModelScope.launch {
      loadingState.emit(true)

      val body =
        InitialPaymentRequest(
          describeCode = reference,
          amount = buildMoney().amount,
          currencyIsoCode = buildMoney().currency.isoCode,
        )

      val signer = repository.signer
      // The key is loaded from user data only once and cached on the signer for later taps.
      if (signer.rsaKey == null) {
        signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
      }
      val rsaKey = signer.rsaKey!!
      val properties =
        signer.stringRepresentationCreator.filterSignatureProperties(
          InitialPaymentRequest::class.declaredMemberProperties
        )
      // Sorted, lower-cased "key=value" pairs joined with '&' form the signed payload.
      val dataToSign =
        TreeMap(
            properties.associate {
              signer.stringRepresentationCreator.getSerialName(it) to
                signer.stringRepresentationCreator.stringRepresentation(body, it)
            }
          )
          .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
          .joinToString("&")
          .trim()
      val signature = signer.signer.sign(dataToSign, rsaKey)
      // The signature is written into the first member property whose serial name is signature,
      // and first throws if there is none.
      @Suppress("UNCHECKED_CAST")
      (InitialPaymentRequest::class.memberProperties.first {
        RequestSigner.getSerialName(it) == "signature"
      } as KMutableProperty1<InitialPaymentRequest, Any>)
        .set(body, signature)

      val either = repository.apiService.initializePayment(body)

      // A null result ends the coroutine before loadingState is reset here.
      val response = getOrHandleFailure(either, null) ?: return@launch

      loadingState.emit(false)

      // A null or empty redirect URL is logged and reported as UnknownError.
      response.redirectUrl?.takeIf { it.isNotEmpty() }?.let {
        events.emit(NikulipeEvent.OpenNikulipeUrl(it))
      } ?: run {
        Logger.logException(Exception("RedirectUrl is null or empty"))
        handleFailure(Failure.UnknownError)
      }
    }
  }

  /**
   * Defaults to 0.0 and EUR when no amount or wallet is set, and reads uiState again on each call.
   */
  private fun buildMoney(): Money =
    Money(
      amount = uiState.value.walletData.amount ?: 0.0,
      currency = uiState.value.walletData.wallet?.balance?.currency ?: Currency.EUR,
    )
}
