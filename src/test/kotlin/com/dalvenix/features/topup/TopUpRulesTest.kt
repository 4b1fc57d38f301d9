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

    private fun tabs(): List<TransactionMethod> {
        val model = getKoin().get<TopUpViewModel>()
        return await("no methods") { model.uiState.value.takeIf { it.selectedTerritory != null } }.tabs.map { it.transactionMethod }
    }

    @Test
    fun theTerritorysTopUpMethodsInItsOrderAndNoBankTransfersForAChild() {
        TopUpScreen.offer(api, 20, 14, 10, 16, 13)
        TopUpScreen.start(api)
        assertEquals(listOf(TransactionMethod.IbanPayment.instance, TransactionMethod.CashPayment.instance,
            TransactionMethod.VirtualIbanPayment.instance, TransactionMethod.AbonPayment.instance), tabs())

        with(getKoin().get<UserDataRepository>()) { saveUserData(loadUserData().copy(personalInfoStatus = PersonalInfoStatus.Child.instance)) }
        assertEquals(listOf(TransactionMethod.CashPayment.instance, TransactionMethod.AbonPayment.instance), tabs())
    }
}
