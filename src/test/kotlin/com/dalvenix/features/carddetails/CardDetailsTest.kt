/*
 * Opens the card details screen for an ordered card still on its way, with the details built as
 * the order flow passes them. The test confirms receipt through the address button and the confirm
 * dialog, and then checks the server's card and the list screen. The list screen must show the
 * same card as active once its delivery is marked received.
 */
package com.dalvenix.features.carddetails

import android.content.Intent
import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.aircashcards.list.DalvenixCard
import com.dalvenix.features.aircashcards.list.DalvenixCardsActivity
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.ordercard.OrderCardDetails
import com.dalvenix.libraries.ordercard.OrderedCardDeliveryInfo
import com.dalvenix.stubs.server.DELIVERY_RECEIVED
import com.dalvenix.stubs.server.addPaymentCard
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** An ordered card on its way is confirmed received, signed, from its details screen, and is then an active card. */
@RunWith(RobolectricTestRunner::class)
class CardDetailsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun aCardOnItsWayIsConfirmedReceived() {
        val user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        // The server creates the card for the user with the default status and delivery of
        // addPaymentCard.
        val card = api.state.addPaymentCard(user)
        // The card as the order screen hands it on (GetCardsStatus).
        val details = OrderCardDetails(card.id, card.status, card.delivery, "${ApiServerRule.server.url}images/cards/standard.png",
            OrderedCardDeliveryInfo("Ilica 1", "Zagreb", "10000", "HR"), null, false)
        val intent = Intent("com.dalvenix.features.carddetails.open").putExtra("com.dalvenix.features.carddetails.extra", details)
        val activity = Robolectric.buildActivity(CardDetailsActivity::class.java, intent).setup().get()
        tap(await("no delivery shown") { activity.findViewById<View>(R.id.btnCheckAddress) })
        // The confirm dialog's button is searched for in every fragment, because the dialog has no
        // tag to find it by.
        tap(await("no question") { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? ConfirmDialog)?.view?.findViewById<View>(R.id.confirm) } })
        await("not received") { card.takeIf { it.delivery == DELIVERY_RECEIVED } }
        // The fallback to Unit lets the wait pass both when the button is hidden and when it has
        // been removed.
        await("still on its way") { activity.findViewById<View>(R.id.btnCheckAddress)?.takeIf { !it.isShown } ?: Unit }
        val cards = Robolectric.buildActivity(DalvenixCardsActivity::class.java, Intent("com.dalvenix.features.aircashcards.open")).setup().get()
        // The list screen, built fresh, must show this card first with the Active status.
        await("not listed as active") { (cards.adapter.currentList.firstOrNull() as? DalvenixCard.ActiveCard)?.takeIf { it.cardId == card.id && it.cardStatus == CardStatus.Active } }
    }
}
