/*
 * Builds Wallet values from currency settings, choosing amount limits by the user's verification
 * state, and picks a default wallet. selectWallets makes one wallet per currency supported by the
 * transaction method. Each wallet uses the balance of the matching Default account, or zero in
 * that currency. It then builds the selected wallet from the default account's balance and falls
 * back to the first wallet if that fails.
 */
package com.dalvenix.libraries.transactionmethods

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.HomeWalletStatus

class WalletUseCase(
    val userDataRepository: UserDataRepository,
    val settingsRepository: SettingsRepository,
) {
    /**
     * Returns null only when currency is null; otherwise the wallet gets the given money and the
     * limits chosen below.
     */
    fun createWallet(money: Money, currency: Settings.SupportedCurrency?): Wallet? {
        return currency?.let {
            // Valid user data whose status is not Verified selects the plain limits. A verified
            // user, or user data that is not valid, selects the verified limits.
            val minAmount = if (userDataRepository.isUserDataValid() &&
                userDataRepository.loadUserData().personalInfoStatus !is PersonalInfoStatus.Verified
            ) {
                it.minAmount
            } else {
                it.minVerifiedAmount
            }
            val maxAmount = if (userDataRepository.isUserDataValid() &&
                userDataRepository.loadUserData().personalInfoStatus !is PersonalInfoStatus.Verified
            ) {
                it.maxAmount
            } else {
                it.maxVerifiedAmount
            }
            // When the currency sets no precision, amounts move in steps of 0.01.
            val step = it.precision ?: 0.01
            Wallet(money, minAmount, maxAmount, step)
        }
    }

    fun selectWallets(
        walletStatus: HomeWalletStatus,
        settings: Settings,
        transactionMethod: Settings.TransactionMethod,
        transactionType: TransactionType?,
    ): Pair<Wallet, List<Wallet>>? {
        val currencies = settings.getSupportedCurrencies(transactionMethod)

        if (currencies.isEmpty()) return null

        // Only Account.Default entries are matched by currency, and accounts of other types are
        // ignored.
        val accounts = walletStatus.accounts.mapNotNull { it as? Account.Default }

        val wallets = currencies.map { currency ->
            val account = accounts.firstOrNull {
                it.balance?.currency?.isoCode == currency.isoCode
            }
            // For example, a supported currency with no matching account still gets a wallet, with
            // a balance of 0.0 in that currency's ISO code.
            createWallet(
                account?.balance ?: Money(0.0, currency.isoCode),
                currency,
            )
        }.filterNotNull()

        //Select default wallet
        //Try to select default wallet from home data backend
        val selectedMoney = walletStatus.defaultAccount.balance
        //Try to find if wallet is part of supported currencies
        val selectedCurrency = currencies
            .firstOrNull { currency ->
                currency.isoCode == selectedMoney.currency.isoCode
            }
        //Try to create wallet
        var selectedWallet = selectedCurrency?.let {
            // The default currency is matched against the settings argument, the same list the
            // wallets are built from.
            createWallet(selectedMoney, it)
        }
        //If create fails just set the first wallet as selected
        if (selectedWallet == null) {
            // This fallback is used when the default account's currency is not among the supported
            // currencies.
            selectedWallet = wallets.firstOrNull()
        }

        // Null is returned only when no wallet could be selected, and a selected wallet is paired
        // with the full list.
        return selectedWallet?.let {
            Pair(it, wallets)
        } ?: run {
            null
        }
    }
}
