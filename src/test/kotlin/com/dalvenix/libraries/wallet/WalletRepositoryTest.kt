/*
 * Runs WalletRepository against the class-wide API stub, each test signed in afresh with 50 EUR
 * and 20 USD wallets, and checks the statuses the repository builds from them.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.domain.SignedInApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Balances, their total in the default currency, a wallet's bounds and whether an amount is covered. */
@RunWith(RobolectricTestRunner::class)
class WalletRepositoryTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    private lateinit var wallet: WalletRepository

    @Before
    fun start() {
        SignedInApp.start(api, mapOf("EUR" to 50.0, "USD" to 20.0))
        wallet = getKoin().get()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Runs the suspend call to completion on the test thread and unwraps the Either; a Left result
     * fails the test with a ClassCastException rather than an assertion message.
     */
    private fun <T> right(call: suspend WalletRepository.() -> Either<*, T>): T = (runBlocking { wallet.call() } as Either.Right).value

    @Test
    fun homeStatusTotalsTheWalletsInTheDefaultCurrency() {
        val status = right { getStatus(false) }
        assertEquals(50.0, status.defaultAccount.balance.amount, 0.0)
        // 68.4 is 50 EUR plus 20 USD counted as 18.4 EUR at the stub's rate.
        assertEquals(68.4, status.totalBalance.amount, 0.001)
        assertEquals(Account.Total(status.totalBalance), status.accounts.first())
        assertEquals(3, status.accounts.size)
    }

    @Test
    fun walletStatusTakesItsBoundsFromTheSettings() {
        val usd = right { getWalletStatus("USD") }
        assertEquals(20.0, usd.balance.amount, 0.0)
        assertEquals(5.0, usd.minAmount.amount, 0.0)
        assertEquals(1000.0, usd.maxAmount.amount, 0.0)
        // CHF has no wallet, yet the call still succeeds, with a zero balance.
        assertEquals(0.0, right { getWalletStatus("CHF") }.balance.amount, 0.0)
    }

    @Test
    fun amountStatusNamesTheWalletThatCoversIt() {
        assertEquals(UserWalletAmountStatus.CorrectCurrencyHasEnoughAmount, right { checkUserWalletsHasAmount(15.0, "USD", null) })
        // 30 USD is more than the 20 USD wallet holds but within the 50 EUR one; on the next line
        // no wallet holds 60 EUR's worth.
        assertEquals(UserWalletAmountStatus.FoundAnotherCurrencyWhereUserHasEnoughBalance, right { checkUserWalletsHasAmount(30.0, "USD", null) })
        assertEquals(UserWalletAmountStatus.NotEnoughBalanceInAnyCurrency, right { checkUserWalletsHasAmount(60.0, "EUR", null) })
    }
}
