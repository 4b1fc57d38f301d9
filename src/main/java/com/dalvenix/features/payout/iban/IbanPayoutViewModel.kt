/*
 * Runs an IBAN bank payout. It prefills the user's saved IBAN, checks each typed IBAN through the
 * bank transaction repository and enables the payout button only for an in-range amount and a
 * valid IBAN. It then shows a confirmation dialog with the fee and finally requests the
 * withdrawal. Field state lives in ibanState, one-off dialogs go out through ibanEvents, and the
 * inherited loadingState wraps each repository call. The expected order is start, onNewIban as the
 * user types, onPayoutTapped, then onBankPayoutConfirmed.
 */
package com.dalvenix.features.payout.iban

import com.dalvenix.libraries.wallet.WalletLimits
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.paymentcodes.FeeType
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.transactionmethods.TransactionType
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IbanPayoutViewModel(
  repository: PaymentCodesRepository,
  private val bankTransactionRepository: BankTransactionRepository,
  private val walletRepository: WalletRepository,
  dispatchers: CoroutineDispatchers,
  private val usersLocationRepository: UsersLocationRepository,
  private val feesRepository: FeesRepository,
  private val userData: UserDataRepository
) : PayoutMethodViewModel(repository, dispatchers) {

  /**
   * Set only after the IBAN fetch returns, so a second start() launched before that finishes
   * fetches again.
   */
  private var started = false

  override val feeType = FeeType.BANK_PAYOUT
  override val transactionMethod = Settings.TransactionMethod.IbanPayout.instance
  override val transactionType = TransactionType.PAYOUT

  val ibanState = MutableStateFlow(IbanUiState("", false, false))
  val ibanEvents = MutableSharedFlow<IbanEvent>()

  override suspend fun getWalletLimits(currency: Currency): WalletLimits? =
    walletRepository.getBankLimits(currency).getOrHandleFailure()

  /** Prefills the user's saved IBAN, once. */
  fun start() {
    // Returns without loading anything and leaves started false, so a later call can still
    // prefill.
    if (!userData.isUserDataValid()) {
      return
    }
    viewModelScope.launch {
      if (started) {
        return@launch
      }

      loadingState.emit(true)
      val userIban = bankTransactionRepository.getUserIban().getOrHandleFailure()
      started = true
      loadingState.emit(false)
      // A failed fetch yields null, which becomes an empty IBAN.
      ibanState.update { it.copy(iban = userIban ?: "") }
    }
  }

  override fun onPayoutTapped() {
    val money = getSelectedMoney() ?: return
    viewModelScope.launch(context = dispatchers.background) {
      val iban = ibanState.value.iban
      // IBANs of four characters or fewer are ignored, which also keeps substring(0, 4) below in
      // range.
      if (iban.length <= 4) {
        return@launch
      }

      loadingState.emit(true)
      val dalvenixFee = feesRepository.getDalvenixFee(money, 4).getOrHandleFailure()
      if (dalvenixFee == null) {
        return@launch
      }

      // Separates the first four characters of the IBAN for display
      val bankAccountForDisplay = String.format("%s %s", iban.substring(0, 4), iban.subSequence(4, iban.length))
      ibanEvents.emit(IbanEvent.ShowBankDialog(money, dalvenixFee, bankAccountForDisplay))
      loadingState.emit(false)
    }
  }

  override fun createButtonState(
    wallet: Wallet?,
    money: Money?,
    method: Settings.TransactionMethod
  ): PayoutUiState.ButtonUiState {
    val amount = money?.amount
    // Enabled only when an amount is set, lies within the wallet's min and max inclusive (both
    // checks are skipped without a wallet) and the IBAN was validated.
    return PayoutUiState.ButtonUiState.Default.Bank(
      amount != null && (wallet == null || wallet.minAmount <= amount) &&
        (wallet == null || amount <= wallet.maxAmount) &&
        ibanState.value.isValidIban
    )
  }

  fun onBankPayoutConfirmed() {
    viewModelScope.launch {
      // Falls back to EUR when the wallet has no balance currency, and to an amount of 0.0 when
      // none is set.
      val currency = uiState.value.walletData.wallet?.balance?.currency ?: Currency.EUR
      val money = Money(uiState.value.walletData.amount ?: 0.0, currency)
      val iban = ibanState.value.iban.trim()
      loadingState.emit(true)

      // The withdraw request runs only after the location lookup, sending an empty location when
      // none is known.
      val transactionId = usersLocationRepository.getUsersLocation().flatMap { location ->
        async {
          bankTransactionRepository.requestWithdraw(money, iban, location.orEmpty())
        }
      }.getOrHandleFailure()

      if (transactionId == null) {
        return@launch
      }

      ibanEvents.emit(IbanEvent.ShowBankSuccess(transactionId))
      loadingState.emit(false)
    }
  }

  fun onNewIban(iban: String, context: Context) {
    viewModelScope.launch {
      // When validation fails, the typed text is not stored, so ibanState keeps the previous IBAN.
      val isValidIban = bankTransactionRepository.validateIban(iban)
        .getOrHandleFailure() ?: return@launch

      ibanState.update { it.copy(iban = iban, isUserInputIban = true, isValidIban = isValidIban) }
      // Recomputes the button now that isValidIban may have changed.
      onButtonStateChanged(context)
    }
  }

  companion object
}
