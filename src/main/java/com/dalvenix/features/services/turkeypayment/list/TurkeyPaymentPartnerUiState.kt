/*
 * Holds the payment screen's whole state together with the model of its action button.
 * ButtonUiState is either a Default button or a Warning. A Default button has an enabled flag, the
 * event to emit when pressed and a label. A Warning has an event plus a title and a message. All
 * text is resolved from string resources against a Context passed in at render time, so the state
 * itself stores no strings. TopUp works out its enabled flag from the entered amount and its
 * optional bounds.
 */
package com.dalvenix.features.services.turkeypayment.list

import android.content.Context
import com.dalvenix.features.services.R
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.wallet.WalletStatus

data class TurkeyPaymentPartnerUiState(
    val service: PrivateService?,
    val walletStatus: WalletStatus?,
    val accounts: List<TurkeyPaymentAccount>,
    val amount: Double?,
    val selectedAccountIndex: Int,
    val buttonState: ButtonUiState,
) {
    sealed class ButtonUiState {
        sealed class Default(val enabled: Boolean, val event: TurkeyPaymentPartnerUiEvent): ButtonUiState() {
            abstract fun label(context: Context): String

            class AddAccount: Default(true, TurkeyPaymentPartnerUiEvent.ShowAddAccountBottomSheet()) {
                override fun label(context: Context): String
                        = context.getString(R.string.addAccount)
            }

            /**
             * Enabled only when an amount exists and lies within the inclusive bounds, and a null
             * bound is not checked. With min 10 and max 500, amounts of 10 and 500 pass, while
             * 9.99 and 500.01 fail. A null amount still carries a TopUp event, with 0.0 as its
             * amount.
             */
            class TopUp(amount: Money?, minAmount: Money?, maxAmount: Money?)
                : Default(amount != null
                && (minAmount == null || !(amount.amount < minAmount.amount))
                && (maxAmount == null || !(amount.amount > maxAmount.amount)),
                TurkeyPaymentPartnerUiEvent.TopUp(amount?.amount ?: 0.00)) {

                override fun label(context: Context): String
                        = context.getString(R.string.topup)
            }
        }

        abstract class Warning(val event: TurkeyPaymentPartnerUiEvent): ButtonUiState() {
            abstract fun title(context: Context): String
            abstract fun message(context: Context): String

            /**
             * The caller supplies the event, so this warning can emit any event type.
             */
            class InsufficientBalanceWarning(event: TurkeyPaymentPartnerUiEvent): Warning(event) {
                override fun title(context: Context): String
                        = context.getString(R.string.warning)

                override fun message(context: Context): String
                        = context.getString(R.string.insufficientBalance)
            }

            class HasSufficientBalanceInAnotherCurrencyWarning(requiredAmount: Double, val currencySymbol: String)
                : Warning(TurkeyPaymentPartnerUiEvent.HasSufficientBalanceInAnotherCurrency(requiredAmount)) {
                override fun title(context: Context): String =
                    context.getString(R.string.hasEnoughBalanceInAnotherCurrencyTitle)

                override fun message(context: Context): String =
                    context.getString(R.string.hasEnoughBalanceInAnotherCurrency, currencySymbol)
            }
        }
    }
}
