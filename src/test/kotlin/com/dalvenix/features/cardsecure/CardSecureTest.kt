/*
 * Robolectric tests for the screens that approve or reject a pending authorization, and for the
 * income-origin questionnaire. An operation is added to the server state with addAuthOperation,
 * and CardSecureActivity is opened for its id. The confirm screen it starts is then built from the
 * started intent and tapped, and the test reads the operation's confirmed flag and the user's
 * wallet. The questionnaire test hosts QuestionnaireFragment in a plain activity and reads both
 * its fragment results and the answers the server stored.
 */
package com.dalvenix.features.cardsecure

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.questionnaire.ui.QuestionnaireFragment
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.AUTH_CARD
import com.dalvenix.stubs.server.AUTH_CASH_DEPOSIT
import com.dalvenix.stubs.server.addAuthOperation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Card and cash payments approved or rejected in time; the income-origin questionnaire answered. */
@RunWith(RobolectricTestRunner::class)
class CardSecureTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Signs in a user with one EUR wallet holding [balance].
     */
    private fun start(balance: Double) = SignedInApp.start(api, mapOf("EUR" to balance))

    /** The transaction's screen, as CardSecureActivity opens it for the transaction id. */
    @Suppress("UNCHECKED_CAST")
    private fun confirmScreen(transactionId: String, screen: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW).putExtra("com.dalvenix.features.cardsecure.extra", transactionId)
        val secure = Robolectric.buildActivity(CardSecureActivity::class.java, intent).setup().get()
        val next = await("no confirm screen") { shadowOf(secure).nextStartedActivity }
        // The started screen must be the expected class from the countdown package; [screen] is
        // its name below that package.
        assertEquals("com.dalvenix.features.cardsecure.countdown.$screen", next.component!!.className)
        // The class comes from the started intent, so the cast to an Activity class is unchecked.
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    @Test
    fun aCardPaymentIsApprovedAndPaidFromTheWallet() {
        val user = start(50.0)
        val operation = api.state.addAuthOperation(user, AUTH_CARD, 20.0, merchant = "Book shop")
        val screen = confirmScreen(operation.id, "card.ConfirmTransactionCardActivity")
        tap(screen.findViewById(R.id.confirmTransactionButton)!!)
        // The confirmed flag stays null until the operation is answered, so the wait ends on
        // either answer.
        await("not approved") { operation.confirmed }
        assertEquals(true, operation.confirmed)
        // 50.0 minus the approved 20.0 leaves 30.0.
        assertEquals(30.0, user.wallets["EUR"]!!, 0.001)
    }

    @Test
    fun aCashDepositIsRejected() {
        val user = start(0.0)
        val operation = api.state.addAuthOperation(user, AUTH_CASH_DEPOSIT, 40.0, merchant = "Kiosk")
        val screen = confirmScreen(operation.id, "cash.ConfirmTransactionCashDepositActivity")
        assertTrue(screen.findViewById<android.widget.TextView>(R.id.tvTransactionDetails)!!.text.contains("Kiosk"))
        tap(screen.findViewById(R.id.cancelTransactionButton)!!)
        await("not rejected") { operation.confirmed }
        assertEquals(false, operation.confirmed)
        // A rejected 40.0 deposit leaves the wallet at 0.0.
        assertEquals(0.0, user.wallets["EUR"]!!, 0.001)
    }

    @Test
    fun anAnsweredTransactionIsNotShownAgain() {
        val user = start(0.0)
        // The operation is marked answered before the screen opens.
        val operation = api.state.addAuthOperation(user, AUTH_CARD, 5.0).apply { confirmed = true }
        val intent = Intent(Intent.ACTION_VIEW).putExtra("com.dalvenix.features.cardsecure.extra", operation.id)
        val secure = Robolectric.buildActivity(CardSecureActivity::class.java, intent).setup().get()
        await("no dialog") { secure.supportFragmentManager.fragments.firstOrNull { it is CardSecureDialog } }
        // For an answered operation, CardSecureActivity shows its dialog and starts no confirm
        // screen.
        assertEquals(null, shadowOf(secure).nextStartedActivity)
    }

    // A screen tall enough for every question: the sticky footer of a list that scrolls lays the screen out again and again.
    @Test
    @Config(qualifiers = "h2000dp")
    fun theIncomeOriginQuestionnaireIsAnsweredAndSubmitted() {
        val user = start(0.0)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var result: Bundle? = null
        // The listener's key equals the keyRequestCode argument below, so the fragment's results
        // reach it.
        host.supportFragmentManager.setFragmentResultListener("requestCodeQuestionnaireFragment", host) { _, bundle -> result = bundle }
        val fragment = QuestionnaireFragment().apply {
            arguments = Bundle().apply {
                putString("keyRequestCode", "requestCodeQuestionnaireFragment")
                putInt("keySubmitActionCode", 1000)
                putInt("keyValidationActionCode", 1001)
            }
        }
        // commitNow attaches the fragment and builds its view at once, so requireView works on the
        // next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(com.dalvenix.features.questionnaire.R.id.questionsList)!!
        await("no questions") { list.adapter?.itemCount?.takeIf { it == 9 } }
        // Before any answer, the fragment has already reported its answers as not valid.
        assertEquals(false, result?.getBoolean("keyIsValid"))
        // A 5000-pixel height lets all nine rows be laid out, so the holders at positions 1, 6 and
        // 8 exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        val submit = fragment.requireView().findViewById<View>(com.dalvenix.features.questionnaire.R.id.submitButton)!!
        // "Employment" for the income, then "Payments" and "Savings" for the use.
        assertFalse(submit.isEnabled)
        for (position in listOf(1, 6, 8)) {
            val option = list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<CompoundButton>(com.dalvenix.features.questionnaire.R.id.secondOption)!!
            // The option is marked pressed before the click, as a finger would leave it.
            option.isPressed = true
            option.performClick()
        }
        assertTrue(submit.isEnabled)
        tap(submit)
        // The answers are stored per user; the pair's second part is the set of chosen answer
        // keys.
        await("not submitted") { api.state.questionnaireAnswers[user] }
        assertEquals(setOf("employment", "payments", "savings"), api.state.questionnaireAnswers[user]!!.second)
        // The submit result carries 1000, the keySubmitActionCode argument, and replaces the
        // earlier validation result in result.
        await("no result") { result?.takeIf { it.getInt("keyActionCode") == 1000 } }
    }
}
