/*
 * Follows one path under Robolectric against the API server rule, starting on the cash-pot
 * giveaway screen. A gaming partner is added with a username parameter and a cash pot. The
 * giveaway's link opens the partner screen, where a deposit is paid and confirmed. The server then
 * draws the pot, and the partner screen's instruction views open the winners and the rules. Each
 * next activity is built from the intent the previous one started, read off Robolectric's shadow,
 * so the screens are chained as the app would chain them.
 */
package com.dalvenix.features.services

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.features.services.PartnerScreen.descendants
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.type
import com.dalvenix.features.services.gamingpartner.GamingPartnerActivity
import com.dalvenix.features.services.partnership.cashpot.ui.gamerules.GameRulesActivity
import com.dalvenix.features.services.partnership.cashpot.ui.gamewinners.GameWinnersActivity
import com.dalvenix.features.services.partnership.cashpot.ui.giveawayinfo.GiveawayInfoActivity
import com.dalvenix.libraries.actions.GiveawayScreenParameters
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.CashPot
import com.dalvenix.stubs.server.drawCashPot
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** From the cash-pot giveaway to a deposit at the gaming partner that takes part in the draw, the draw's winners and its rules. */
@RunWith(RobolectricTestRunner::class)
class GamingPartnerTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun aDepositFromTheGiveawayTakesPartInTheDraw() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 100.0))
        // The partner asks for a "username" parameter and carries a cash pot, which the screen
        // offers as a deposit that takes part in the draw.
        api.state.services.addPartner("games1", "Lucky Games", "GamingPartner").apply {
            parameterNames = listOf("username")
            cashPot = CashPot(500.0, 10.0)
        }
        // As the home screen opens it from the giveaway's notification.
        val giveaway = Robolectric.buildActivity(GiveawayInfoActivity::class.java, Intent().putExtra(
            "com.dalvenix.features.services.private.giveaway.extra", GiveawayScreenParameters("games1", "Win 500 EUR", "This week", "Deposit to take part.")
        )).setup().get()
        val viewService = giveaway.requireViewById<TextView>(R.id.actionLink)
        // The link's text only names the partner once the partner has loaded from the server.
        await("no partner") { viewService.text.toString().takeIf { it.contains("Lucky Games") } }
        tap(viewService)
        // Tapping the link starts an activity, which is read back from the shadow instead of being
        // launched.
        val gamingIntent = await("the partner not opened") { shadowOf(giveaway).nextStartedActivity }
        assertEquals(GamingPartnerActivity::class.java.name, gamingIntent.component?.className)

        val gaming = Robolectric.buildActivity(GamingPartnerActivity::class.java, gamingIntent).setup().get()
        // The screen's cash-pot offer has to be loaded before the deposit, since the success title
        // below depends on it.
        await("no cash pot offer") { gaming.viewModel.uiState.value?.cashPotDepositCtaInfo }
        // Fills the username parameter the partner asks for.
        gaming.requireViewById<TextInputView>(R.id.textInputView).editText!!.setText("lucky_joe")
        gaming.requireViewById<MoneyInputView>(R.id.moneyInputView).type(R.id.amountField, "15")
        tap(await("pay not enabled") { gaming.requireViewById<TextView>(R.id.payButton).takeIf { it.isEnabled } })
        gaming.confirmPayment()
        val success = await("no success dialog") { gaming.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // The success dialog's title comes from its "extraTitle" argument and says the deposit is
        // in the draw.
        assertEquals("You are in the draw", success.requireArguments().getString("extraTitle"))
        // Worked: 100 less the 15 deposited leaves 85.
        assertEquals(85.0, user.wallets.getValue("EUR"), 0.0)

        // The draw is run on the server's state.
        api.state.drawCashPot("games1")
        // The winners entry is found among the window's views by its tag, not by an id.
        tap(gaming.window.decorView.descendants().first { it.tag == GamingPartnerActivity.INSTRUCTION_GAME_WINNERS })
        val winners = Robolectric.buildActivity(GameWinnersActivity::class.java, await("no winners opened") { shadowOf(gaming).nextStartedActivity }).setup().get()
        await("no winners shown") { winners.requireViewById<RecyclerView>(R.id.rvWinners).findViewHolderForAdapterPosition(0) }
        // Worked: the wallet's 85 plus the 500 pot gives 585, so this user won the draw.
        assertEquals(585.0, user.wallets.getValue("EUR"), 0.0)

        tap(gaming.window.decorView.descendants().first { it.tag == GamingPartnerActivity.INSTRUCTION_GAME_RULES })
        val rules = Robolectric.buildActivity(GameRulesActivity::class.java, await("no rules opened") { shadowOf(gaming).nextStartedActivity }).setup().get()
        val rule = await("no rules shown") { rules.requireViewById<RecyclerView>(R.id.paragraphs).findViewHolderForAdapterPosition(0) }
        // The first paragraph's first text view holds the rule's heading.
        assertEquals("Take part", rule.itemView.descendants().filterIsInstance<TextView>().first().text.toString())
    }
}
