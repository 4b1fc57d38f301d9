/*
 * Maps integer transaction codes to a closed set of transaction kinds and turns each kind into
 * display text. fromCode converts a server code into one of the singleton kinds and falls back to
 * a new Unknown for any code it does not list. describe then picks a localized string resource,
 * the caller's default description or a user name, depending on the kind and on the isPayer and
 * isTransactionOut flags. The listed codes are not contiguous, so gaps such as 12 to 17 all yield
 * Unknown.
 */
package com.dalvenix.features.transactions.shared

import android.content.Context
import com.dalvenix.features.transactions.R

sealed class TransactionType {
    object CashPayment : TransactionType()
    object CardPayment : TransactionType()
    object PartnerPayment : TransactionType()
    object W2WPayment : TransactionType()
    object W2WPayout : TransactionType()
    object CashPayout : TransactionType()
    object PartnerPayout : TransactionType()
    object AbandonedPayment : TransactionType()
    object PreparedPartnerPayment : TransactionType()
    object ATMPayout : TransactionType()
    object IBAN : TransactionType()
    object BankDeposit : TransactionType()
    object CurrencyExchange : TransactionType()
    object AbonDeposit : TransactionType()
    object EMoneyCarrierConversion : TransactionType()
    object CryptoPayment : TransactionType()
    object CancelCryptoPayment : TransactionType()
    object CancelEasyPayCashPayout : TransactionType()
    object EasyPayCashPayout : TransactionType()
    object PrepareEasyPayCashPayout : TransactionType()
    /**
     * Unknown is a class, not an object, so each unmatched code creates a new instance that
     * describe must match with `is`, and two Unknown values compare by identity.
     */
    class Unknown : TransactionType()

    companion object {
        /**
         * For example, fromCode(18) returns BankDeposit and fromCode(12) returns Unknown; note
         * that 46 is EasyPayCashPayout while 47 is its cancel.
         */
        fun fromCode(code: Int) = when (code) {
            1 -> CashPayment
            2 -> CardPayment
            3 -> PartnerPayment
            4 -> W2WPayment
            5 -> W2WPayout
            6 -> CashPayout
            7 -> PartnerPayout
            8 -> AbandonedPayment
            9 -> PreparedPartnerPayment
            10 -> ATMPayout
            11 -> IBAN
            18 -> BankDeposit
            27 -> CurrencyExchange
            28 -> AbonDeposit
            30 -> EMoneyCarrierConversion
            37 -> CryptoPayment
            38 -> CancelCryptoPayment
            46 -> EasyPayCashPayout
            47 -> CancelEasyPayCashPayout
            48 -> PrepareEasyPayCashPayout
            else -> Unknown()
        }
    }

    /**
     * Returns null for Unknown, and also from any branch that passes through a null
     * defaultDescription or user.
     */
    fun describe(
        context: Context,
        defaultDescription: String?,
        user: String?,
        isPayer: Boolean,
        isTransactionOut: Boolean
    ): String? = when (this) {
        CashPayment -> context.getString(R.string.desc_cash_payment)
        CardPayment -> {
            val cardPaymentDescription = context.getString(R.string.desc_card_payment)
            // The generic card text is used only when defaultDescription is null or empty.
            if (defaultDescription.isNullOrEmpty()) cardPaymentDescription else defaultDescription
        }
        PartnerPayment -> defaultDescription
        W2WPayment -> {
            // user wins unless it is null or empty, so user "" with default "Shop" gives "Shop".
            val name = if (user.isNullOrEmpty()) defaultDescription else user
            // Only the payer gets the sent-money sentence; the other side sees the bare name,
            // which is null if both inputs were null.
            if (isPayer) {
                context.getString(R.string.msg_sent_money_to_format, name)
            } else {
                name
            }
        }
        // Mirrors W2WPayment, with the received-money format for the payer.
        W2WPayout -> {
            val name = if (user.isNullOrEmpty()) defaultDescription else user
            if (isPayer) {
                context.getString(R.string.msg_received_money_from_format, name)
            } else {
                name
            }
        }
        CashPayout -> context.getString(R.string.desc_cash_payout)
        PartnerPayout -> defaultDescription
        AbandonedPayment -> context.getString(R.string.desc_abandoned_payment)
        PreparedPartnerPayment -> defaultDescription
        ATMPayout -> context.getString(R.string.desc_atm_payout)
        IBAN -> context.getString(R.string.desc_iban_payment)
        BankDeposit ->  context.getString(R.string.desc_bank_deposit)
        CurrencyExchange -> context.getString(R.string.currency_exchange_title)
        AbonDeposit -> context.getString(R.string.desc_abon_deposit)
        EMoneyCarrierConversion -> context.getString(R.string.e_money_carrier_conversion_text)
        CryptoPayment,
        CancelCryptoPayment -> defaultDescription
        CancelEasyPayCashPayout,
        EasyPayCashPayout,
        PrepareEasyPayCashPayout -> {
            // All three EasyPay kinds share one label chosen only by direction: out gives the
            // payout text, in gives the payment text.
            val stringRes = if (isTransactionOut) {
                R.string.EasyPay_payout
            } else {
                R.string.EasyPay_payment
            }
            context.getString(stringRes)
        }
        is Unknown -> null
    }
}
