/*
 * Signs a user in with 100 EUR before each test and registers fee rules for types 1 and 3 in the
 * API rule's state. It then reads fees through the FeesRepository resolved from Koin. Stopping
 * Koin after each test lets the next sign-in start a fresh graph.
 */
package com.dalvenix.libraries.fee

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.FeeRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** The fee the app shows is the one the API computes, with its discount when there is one. */
@RunWith(RobolectricTestRunner::class)
class FeesRepositoryTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @Before
    fun start() {
        SignedInApp.start(api, mapOf("EUR" to 100.0))
        // For 50 EUR, 2% is 1.00 and the fixed part adds 0.50, giving 1.50. Type 3's 50% discount
        // halves that to 0.75.
        api.state.fees[1] = FeeRule(percent = 2.0, fixed = 0.5)
        api.state.fees[3] = FeeRule(percent = 2.0, fixed = 0.5, discountPercent = 50.0, discountNote = "Half off")
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun dalvenixFee(amount: Money, type: Int) =
        runBlocking { getKoin().get<FeesRepository>().getDalvenixFee(amount, type) }

    @Test
    fun feeWithoutDiscount() {
        val fee = (dalvenixFee(Money(50.0, "EUR"), 1) as Either.Right).value as Fee.WithoutDiscount
        assertEquals(1.5, fee.getMoney().amount, 0.0)
        assertEquals("EUR", fee.getMoney().currency.isoCode)
    }

    @Test
    fun discountedFeeKeepsTheFullOneAndTheNote() {
        val fee = (dalvenixFee(Money(50.0, "EUR"), 3) as Either.Right).value as Fee.WithDiscount
        assertEquals(0.75, fee.getMoney().amount, 0.0)
        // discountAmount holds the fee before the discount (1.5) beside the charged 0.75, and the
        // rule's note becomes the label.
        assertEquals(1.5, fee.discountAmount.amount, 0.0)
        assertEquals("Half off", fee.getDiscountLabel())
    }

    @Test
    fun currencyTheApiRefusesIsItsError() {
        // The API's refusal of SEK reaches the caller as a Left holding Failure.ApiError, not as
        // an exception.
        assertTrue((dalvenixFee(Money(50.0, "SEK"), 1) as Either.Left).value is Failure.ApiError)
    }
}
