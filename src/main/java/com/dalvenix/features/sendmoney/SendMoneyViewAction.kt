/*
 * Lists the events the send-money screen can send as one sealed hierarchy, so a when over it can
 * be exhaustive without an else branch.
 */
package com.dalvenix.features.sendmoney

import android.content.Context
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact

/**
 * What the send-money screen tells SendMoneyViewModel.onViewAction.
 */
sealed interface SendMoneyViewAction {
    /**
     * Each field is nullable, so a handler has to cope with any of currency, amount, contact or
     * message being absent.
     */
    class DataPassed(
        val currencyIsoCode: String?,
        val initialAmount: Double?,
        val contact: SelectedContact?,
        val apiMessage: String?
    ) : SendMoneyViewAction

    /**
     * Events that carry no data are singleton objects, so a handler matches each one against its
     * single instance.
     */
    object BuyTapped : SendMoneyViewAction
    object BuyConfirmed : SendMoneyViewAction
    object ConfirmedButtonTapped : SendMoneyViewAction
    object InviteConfirmed : SendMoneyViewAction
    object InitialAmountSet : SendMoneyViewAction
    object InitialMessageSet : SendMoneyViewAction

    /**
     * These carriers are plain classes, not data classes, so two events with equal values are not
     * equal; match them by type with is.
     */
    class AmountChanged(val context: Context, val amount: Double?, val currencyCode: String?) : SendMoneyViewAction
    class CurrencyChanged(val wallet: Wallet) : SendMoneyViewAction
    class MessageChanged(val message: String) : SendMoneyViewAction
    class ContactSelected(val contact: SelectedContact) : SendMoneyViewAction
    class PhoneNumberChanged(val phoneNumber: String?) : SendMoneyViewAction
    class TransactionDetailsTapped(val transactionId: String) : SendMoneyViewAction
    class WarningButtonTapped(val action: SendMoneyUiAction) : SendMoneyViewAction
}
