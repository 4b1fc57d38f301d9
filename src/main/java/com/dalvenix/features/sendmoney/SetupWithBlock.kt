package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.MoneyInputView

/**
 * Configures the amount view for one state. Nothing changes when the state has no wallet.
 */
internal class SetupWithBlock(private val state: SendMoneyUiState, private val activity: SendMoneyActivity) : Function1<MoneyInputView, Unit> {
  override fun invoke(view: MoneyInputView) {
    state.wallet?.let { wallet ->

      val balance = wallet.balance
      view.currency = balance.currency
      view.wallets = state.wallets
      view.setUnitLabel(balance.currency.displayCode)
      val minMoney = Money(wallet.minAmount, balance.currency)
      val maxMoney = Money(wallet.maxAmount, balance.currency)
      val amount = state.amount
      // Only the first failing rule is shown, in this order: minimum, maximum, precision, balance.
      // An amount below the minimum reports the minimum even if it also exceeds the balance.
      if (amount == null) {
        view.setErrorText(null, MoneyInputView.Position.LEFT)
      }
      else if (amount < wallet.minAmount) {
        view.showError(R.string.can_not_send_less_than, minMoney.formattedAmount)
      }
      else if (amount > wallet.maxAmount) {
        view.showError(R.string.can_not_send_more_than, maxMoney.formattedAmount)
      }
      else if (!wallet.isMultipleOfPrecision(amount)) {
        // The precision error is text placed on the right. The other errors come from string
        // resources.
        view.setErrorText(activity.getString(wallet.styleRes, wallet.precisionLabel()), MoneyInputView.Position.RIGHT)
      }
      else if (amount > balance.amount) {
        view.showError(R.string.insufficient_balance, balance.formattedAmount)
      }
      else {
        view.setErrorText(null, MoneyInputView.Position.LEFT)
      }

      val value = state.initialAmount
      if (value != null) {
        // The initial amount is applied only while no amount has been entered.
        val amountToSet = if (state.amount == null) value else null

        if (amountToSet != null) {

          view.amount = amountToSet

          // Reports to the view model that the initial amount was applied, and the amount itself:
          // the view's listener is not told of changes made while the state is applied.
          activity.viewModel.onViewAction(SendMoneyViewAction.InitialAmountSet)
          activity.viewModel.onViewAction(SendMoneyViewAction.AmountChanged(activity, amountToSet, balance.currency.isoCode))

        }
      }
    }
  }
}
