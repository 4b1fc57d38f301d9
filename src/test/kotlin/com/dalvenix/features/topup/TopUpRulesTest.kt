/*
 * Checks which top-up methods the screen builds from the territory's settings. Method codes are
 * offered on the server, the user is signed in with settings fetched, and the TopUpViewModel from
 * Koin is awaited until a territory is selected. The tabs then show the kept methods in order,
 * what the user's status removes, and each method's own limits.
 */
package com.dalvenix.features.topup

import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Which top-up methods the user's territory offers, and to whom. */
@RunWith(RobolectricTestRunner::class)
class TopUpRulesTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Returns the transaction method of each tab, once the state has a selected territory; before
     * that the tabs are not yet built.
     */
    private fun tabs(): List<TransactionMethod> {
        val model = getKoin().get<TopUpViewModel>()
        return await("no methods") { model.uiState.value.takeIf { it.selectedTerritory != null } }.tabs.map { it.transactionMethod }
    }

    @Test
    fun theTerritorysTopUpMethodsInItsOrderAndNoBankTransfersForAChild() {
        // Five codes are offered but four tabs are expected, so code 20 yields no tab. The other
        // four keep the territory's order: 14, 10, 16, 13 become Iban, Cash, VirtualIban, Abon.
        TopUpScreen.offer(api, 20, 14, 10, 16, 13)
        TopUpScreen.start(api)
        assertEquals(listOf(TransactionMethod.IbanPayment.instance, TransactionMethod.CashPayment.instance,
            TransactionMethod.VirtualIbanPayment.instance, TransactionMethod.AbonPayment.instance), tabs())

        // Saving the user as a child removes both bank methods, Iban and VirtualIban, and leaves
        // cash and voucher.
        with(getKoin().get<UserDataRepository>()) { saveUserData(loadUserData().copy(personalInfoStatus = PersonalInfoStatus.Child.instance)) }
        assertEquals(listOf(TransactionMethod.CashPayment.instance, TransactionMethod.AbonPayment.instance), tabs())
    }

    @Test
    fun bankMethodsSharingACodeKeepTheirOwnLimits() {
        TopUpScreen.offer(api, 30, describeCode = "eps")
        // Code 30 appears twice, eps with offer's 5..1000 EUR and giropay with 10..50, so the
        // screen must tell them apart by describe code.
        api.state.territories.getValue("DE").methods += com.dalvenix.stubs.server.TransactionMethod(30, "giropay",
            listOf(com.dalvenix.stubs.server.MethodCurrency("EUR", 10.0, 50.0, 10.0, 50.0)))
        TopUpScreen.start(api)
        val model = getKoin().get<TopUpViewModel>()
        val tabs = await("no methods") { model.uiState.value.takeIf { it.selectedTerritory != null } }.tabs
        assertEquals(listOf(TransactionMethod.EpsPayment.instance, TransactionMethod.GiropayPayment.instance), tabs.map { it.transactionMethod })
        // Each tab keeps its own maximum: 1000 for EPS and 50 for giropay, not one shared value.
        assertEquals(listOf(1000.0, 50.0), tabs.map { it.wallet.maxAmount })
    }
}
