package com.dalvenix.features.sendmoney

import androidx.lifecycle.viewModelScope
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.libraries.domain.SignedInApp
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 45: money sent to a user's number, and to a number without a user once its owner is invited. */
@RunWith(RobolectricTestRunner::class)
class SendMoneyTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var viewModel: SendMoneyViewModel
    private val actions = mutableListOf<SendMoneyUiAction>()

    @Before
    fun start() {
        SignedInApp.start(api, mapOf("EUR" to 100.0))
        viewModel = getKoin().get()
        viewModel.viewModelScope.launch { viewModel.uiActions.collect { actions += it } }
        viewModel.onViewAction(SendMoneyViewAction.DataPassed(null, null, null, null))
        await("no wallet status") { viewModel.uiState.value.totalBalance.amount.takeIf { it > 0 } }
    }

    @After
    fun stop() = SignedInApp.stop()

    private fun sendAndConfirm(phone: String, amount: Double) {
        actions.clear()
        viewModel.onViewAction(SendMoneyViewAction.PhoneNumberChanged(phone))
        viewModel.onViewAction(SendMoneyViewAction.AmountChanged(RuntimeEnvironment.getApplication(), amount, "EUR"))
        await("no amount") { viewModel.uiState.value.amount?.takeIf { it == amount } }
        viewModel.onViewAction(SendMoneyViewAction.MessageChanged("Lunch"))
        viewModel.onViewAction(SendMoneyViewAction.BuyTapped)
        val confirmation = await("no confirmation") { actions.filterIsInstance<SendMoneyUiAction.ShowConfirmationDialog>().lastOrNull() }
        assertEquals(phone, confirmation.recipient)
        assertEquals(amount, confirmation.amount.amount, 0.0)
        viewModel.onViewAction(SendMoneyViewAction.BuyConfirmed)
    }

    @Test
    fun moneyReachesAUserAndWaitsForAnInvitedNonUser() {
        val friend = api.state.addUser("+385921234567", "4321", mapOf("EUR" to 0.0))
        sendAndConfirm("385921234567", 12.5)
        await("not sent") { actions.filterIsInstance<SendMoneyUiAction.Success>().firstOrNull() }
        assertEquals(12.5, friend.wallets.getValue("EUR"), 0.001)

        sendAndConfirm("385981112222", 5.0)
        val invite = await("no invitation asked") { actions.filterIsInstance<SendMoneyUiAction.InviteUser>().firstOrNull() }
        assertEquals("385981112222", invite.phoneNumber)
        viewModel.onViewAction(SendMoneyViewAction.InviteConfirmed)
        await("not invited") { actions.filterIsInstance<SendMoneyUiAction.UserInvited>().firstOrNull() }
        assertEquals("Lunch", api.state.pendingTransfers.getValue("385981112222").single().note)
    }
}
