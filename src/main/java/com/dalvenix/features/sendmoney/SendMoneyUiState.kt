/*
 * Holds the immutable state of the send-money screen, including the recipient, message, selected
 * wallet and all wallets, the amounts and the send button. amountMoney is derived from the amount
 * and the wallet's currency. The button is either plain, enabled or disabled, or a warning that
 * holds localized text and the SendMoneyUiAction to emit.
 */
package com.dalvenix.features.sendmoney

import android.content.Context
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact

data class SendMoneyUiState(
    val phoneNumber: String?,
    val selectedContact: SelectedContact?,
    val message: String,
    val initialMessage: String?,
    val wallet: Wallet?,
    val wallets: List<Wallet>,
    val totalBalance: Money,
    val initialAmount: Double?,
    val amount: Double?,
    val isPublic: Boolean,
    val buttonState: ButtonUiState,
    val isRepeatTransaction: Boolean,
) {

    /**
     * Computed in each constructor call, so copy() recomputes it. With no amount and no wallet it
     * is 0.0 EUR. With an amount of 12.5 and a wallet whose balance is in some currency, it is
     * 12.5 in that currency.
     */
    val amountMoney = Money(
        amount = amount ?: 0.0,
        currency = wallet?.balance?.currency ?: Currency.EUR
    )

    sealed class ButtonUiState {
        data class Default(val isEnabled: Boolean) : ButtonUiState()

        sealed class Warning : ButtonUiState() {
            abstract val title: String
            abstract val message: String
            abstract val action: SendMoneyUiAction

            /**
             * Strings are read from the Context when the warning is built, so they reflect the
             * locale at that moment.
             */
            class InsufficientBalanceWarning(context: Context) : Warning() {
                override val title = context.getString(R.string.issues_with_balance)
                override val message = context.getString(R.string.you_do_not_have_sufficient_funds)
                override val action = SendMoneyUiAction.InsufficientBalance
            }

            /**
             * currencySymbol is inserted into the title as a format argument.
             */
            class HasSufficientBalanceInAnotherCurrencyWarning(context: Context, currencySymbol: String) : Warning() {
                override val title = context.getString(R.string.balance_in_another_currency_title, currencySymbol)
                override val message = context.getString(R.string.balance_in_another_currency_message)
                override val action = SendMoneyUiAction.HasSufficientBalanceInAnotherCurrency
            }
        }
    }
}
