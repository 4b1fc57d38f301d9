/*
 * Signs in a user with 100 EUR, sets the API's validity minutes for payment codes and one-time
 * codes, and calls the PaymentCodesRepository resolved from Koin. Results are matched against the
 * codes the API rule recorded in its state.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.domain.SignedInApp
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

/** A payment code comes with how long it stays valid; a code for no prepared transaction is refused. */
@RunWith(RobolectricTestRunner::class)
class PaymentCodesRepositoryTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
        /**
         * A fixed latitude,longitude string sent as the location with every code request.
         */
        private const val LOCATION = "45.8,15.9"
    }

    private lateinit var codes: PaymentCodesRepository

    @Before
    fun start() {
        SignedInApp.start(api, mapOf("EUR" to 100.0))
        // The two kinds of code get different minutes (15 and 4), so the tests can tell which
        // value the repository returned.
        api.state.paymentCodeMinutes = 15
        api.state.oneTimeCodeMinutes = 4
        codes = getKoin().get()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun atmCodeIsValidForTheApisMinutes() {
        // The Right value destructures into the code and its validity minutes. The code must be
        // the last one the API recorded.
        val (code, minutes) = (runBlocking { codes.generateAtmPayoutCode(Money(20.0, "EUR"), LOCATION) } as Either.Right).value
        assertEquals(15, minutes)
        assertEquals(api.state.paymentCodes.last().code, code)
    }

    @Test
    fun oneTimeCodeOfAPreparedTopUpHasItsOwnValidity() = runBlocking {
        // A beneficiary code is first made for a signed 20 EUR body. Its preparedTransactionId is
        // then used to request the one-time code.
        val prepared = (codes.generateOneTimeBeneficiaryCode(codes.createSignedBody(Money(20.0, "EUR")), LOCATION) as Either.Right).value
        val oneTime = (codes.generateOneTimePayoutCode(prepared.preparedTransactionId, LOCATION) as Either.Right).value
        // The one-time code is paired with the 4 one-time minutes, not the 15 used for payment
        // codes.
        assertEquals(DigitCode(api.state.paymentCodes.last().oneTimeCode!!, 4), oneTime)
    }

    @Test
    fun oneTimeCodeForAnUnknownTransactionIsRefused() {
        // An id that names no prepared transaction is refused by the API and comes back as
        // Failure.ApiError.
        val result = runBlocking { codes.generateOneTimePayoutCode("no-such-transaction", LOCATION) }
        assertTrue((result as Either.Left).value is Failure.ApiError)
    }
}
