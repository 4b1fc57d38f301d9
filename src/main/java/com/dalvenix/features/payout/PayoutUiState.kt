/*
 * Describes the payout screen as immutable data: the chosen territory, method and currency, one
 * Content tab per transaction method, and the user's status flags. The content property resolves
 * which tab is shown. Each Content subclass fixes its TransactionMethod and carries its wallets,
 * limits and currency. ButtonUiState separately models the action button as either an enabled or
 * disabled labelled button or a warning.
 */
package com.dalvenix.features.payout

import android.content.Context
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod
import com.dalvenix.libraries.territory.Territory
import com.dalvenix.libraries.wallet.WalletLimits

/**
 * Callers must pass selectedTransactionMethod, tabs and personalInfoStatus, because these have no
 * defaults. For example, with tabs [Cash, Bank], selecting IbanPayout gives Bank, selecting
 * AtmPayout finds no match and also falls back to Bank, and empty tabs give None.
 */
data class PayoutUiState(
    val selectedTerritory: Territory? = null,
    val currentTerritory: Territory? = null,
    val selectedTransactionMethod: TransactionMethod?,
    val selectedCurrency: Currency? = null,
    val tabs: List<Content>,
    val isPublic: Boolean = false,
    val isFirstTime: Boolean = false,
    val personalInfoStatus: PersonalInfoStatus?,
) {
    /* Tab of the selected method, else the last tab, else None */
    val content: Content
        get() = tabs.find { it.transactionMethod == selectedTransactionMethod } ?: tabs.lastOrNull() ?: Content.None

    sealed interface ButtonUiState {
        /**
         * The enabled flag is a var, so it can be changed on an existing instance. Subclasses only
         * supply their label.
         */
        sealed class Default(var enabled: Boolean) : ButtonUiState {
            class Cash(enabled: Boolean) : Default(enabled) {
                override fun getLabel(context: Context) = context.getString(R.string.btn_payout_cash)
            }

            class EasyPay(enabled: Boolean) : Default(enabled) {
                override fun getLabel(context: Context) = context.getString(R.string.btn_payout_easy_pay)
            }

            class Bank(enabled: Boolean) : Default(enabled) {
                override fun getLabel(context: Context) = context.getString(R.string.btn_payout_bank)
            }

            /**
             * Atm uses the same string resource as Cash for its label.
             */
            class Atm(enabled: Boolean) : Default(enabled) {
                override fun getLabel(context: Context) = context.getString(R.string.btn_payout_cash)
            }

            /**
             * Returns the text from a string resource, so a Context is needed whenever the label
             * is drawn.
             */
            abstract fun getLabel(context: Context): String
        }

        /**
         * Every Warning subclass shares the same title and message resource ids.
         */
        sealed class Warning : ButtonUiState {
            val titleRes = R.string.payout_warning_label
            val messageRes = R.string.payout_warning_label_description

            object TransactionOverLimit : Warning()
        }
    }

    /**
     * limits is a plain constructor parameter and is not stored here, so limits can only be read
     * through each subclass's walletLimits. The base getters return the values passed up by the
     * subclasses.
     */
    sealed class Content(
        val transactionMethod: TransactionMethod,
        private val wallet: Wallet,
        private val wallets: List<Wallet>,
        limits: WalletLimits?,
        private val currency: Currency?,
    ) {
        /**
         * Declared in the class body, so the data classes' equals, hashCode and copy ignore it,
         * and a copy() starts with isEnabled false.
         */
        var isEnabled: Boolean = false

        open fun getCurrency() = currency
        open fun getWallet() = wallet
        open fun getWallets() = wallets

        /**
         * Reports CashPayout as its method, uses defaultWallet, and has no wallets, limits or
         * currency.
         */
        object None : Content(TransactionMethod.CashPayout.instance, defaultWallet, emptyList(), null, null)

        /**
         * Its private properties hold the same values that were passed to the base, and its
         * equality compares wallet, wallets, walletLimits and currency.
         */
        data class Atm(
            private val wallet: Wallet,
            private val wallets: List<Wallet>,
            val walletLimits: WalletLimits?,
            private val currency: Currency?,
        ) : Content(
            transactionMethod = TransactionMethod.AtmPayout.instance,
            wallet = wallet,
            wallets = wallets,
            limits = walletLimits,
            currency = currency,
        ) {
            override fun getCurrency() = currency
            override fun getWallet() = wallet
            override fun getWallets() = wallets
        }

        data class Cash(
            private val wallet: Wallet,
            private val wallets: List<Wallet>,
            val walletLimits: WalletLimits?,
            private val currency: Currency?,
        ) : Content(
            transactionMethod = TransactionMethod.CashPayout.instance,
            wallet = wallet,
            wallets = wallets,
            limits = walletLimits,
            currency = currency,
        ) {
            override fun getCurrency() = currency
            override fun getWallet() = wallet
            override fun getWallets() = wallets
        }

        /**
         * checkTransactionRequirements also takes part in equality and copy.
         */
        data class EasyPay(
            private val wallet: Wallet,
            private val wallets: List<Wallet>,
            val walletLimits: WalletLimits?,
            private val currency: Currency?,
            val checkTransactionRequirements: Boolean,
        ) : Content(
            transactionMethod = TransactionMethod.EasyPayPayout.instance,
            wallet = wallet,
            wallets = wallets,
            limits = walletLimits,
            currency = currency,
        ) {
            override fun getCurrency() = currency
            override fun getWallet() = wallet
            override fun getWallets() = wallets
        }

        /**
         * The Bank tab is matched against IbanPayout when content is resolved.
         */
        data class Bank(
            private val wallet: Wallet,
            private val wallets: List<Wallet>,
            val walletLimits: WalletLimits?,
            private val currency: Currency?,
        ) : Content(
            transactionMethod = TransactionMethod.IbanPayout.instance,
            wallet = wallet,
            wallets = wallets,
            limits = walletLimits,
            currency = currency,
        ) {
            override fun getCurrency() = currency
            override fun getWallet() = wallet
            override fun getWallets() = wallets
        }
    }

    companion object {
        /**
         * The wallet given to Content.None, built with Money.ZERO.
         */
        val defaultWallet = Wallet(Money.ZERO, 0.0, 0.0, 0.01)
    }
}
