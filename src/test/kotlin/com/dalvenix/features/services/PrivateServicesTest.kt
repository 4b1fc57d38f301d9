/*
 * Exercises the signed-in private services catalogue: listing, opening a partner, starring it as a
 * favourite, and opening payments from a deep link or from a notification template. Each test
 * signs in through PartnerScreen.start, seeds two partners with seed, and opens the list with
 * open. What the list does depends on the intent's action and extras. Started screens are read
 * with PartnerScreen.next and then built by hand from their intent.
 */
package com.dalvenix.features.services

import android.content.Intent
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.PartnerScreen.next
import com.dalvenix.features.services.enc.list.EncPartnerActivity
import com.dalvenix.features.services.list.adapters.ServicesAdapter
import com.dalvenix.features.services.list.privateservices.PrivateServicesListActivity
import com.dalvenix.features.services.turkeypayment.list.TurkeyPaymentPartnerActivity
import com.dalvenix.libraries.core.ui.favoritebutton.FavoriteButton
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.stubs.server.Template
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The private catalogue, its favourites, and payments opened from a partner-payment link or a template. */
@RunWith(RobolectricTestRunner::class)
class PrivateServicesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * setup drives the activity to resumed, so it has loaded its data and handled the intent
     * extras before it is returned.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(PrivateServicesListActivity::class.java, intent).setup().get()

    private fun seed() {
        // Two partners of different kinds in different groups, so each one opens its own partner
        // activity.
        api.state.services.addPartner("enc1", "Motorway ENC", "Enc", group = "Travel")
        api.state.services.addPartner("tr1", "Pay to Turkey", "TurkeyPayment", group = "Transfers")
    }

    @Test
    fun aListedServiceOpensAndItsStarMakesItAFavourite() {
        val user = PartnerScreen.start(api, mapOf("EUR" to 10.0))
        seed()
        val list = open(Intent("com.dalvenix.features.services.private.open"))
        val cards = await("no services listed") {
            // ifEmpty turns an empty list into null so that await keeps waiting until cards
            // arrive.
            list.servicesAdapter.currentList.filterIsInstance<ServiceUiModel.BigCardData>().ifEmpty { null }
        }
        // Both partners appear as big cards in seeding order, read through their commercial text.
        assertEquals(listOf("Motorway ENC", "Pay to Turkey"), cards.map { it.commercial })

        // The position is taken in the adapter's full list, not in cards, because view holders are
        // looked up by adapter position.
        val position = list.servicesAdapter.currentList.indexOf(cards.first())
        val card = await("card not shown") { list.binding.servicesList.findViewHolderForAdapterPosition(position) }
        tap((card as ServicesAdapter.ServiceBigCardViewHolder).view.binding.root)
        // Waits for the next plain started activity of the list.
        val opened = next(list)
        assertEquals(EncPartnerActivity::class.java.name, opened.component?.className)

        val partner = Robolectric.buildActivity(EncPartnerActivity::class.java, opened).setup().get()
        await("screen not shown") { partner.binding.root.takeIf { it.isShown } }
        tap(partner.requireViewById<FavoriteButton>(R.id.favoriteButton))
        // Favourites are stored per user on the server, and the await returns once enc1 is in that
        // user's set.
        await("not made a favourite") { api.state.services.favourites[user]?.takeIf { "enc1" in it } }

        // A fresh list reloads from the server, where the favourite now shows as a small card.
        val again = open(Intent("com.dalvenix.features.services.private.open"))
        val favourites = await("no favourites listed") {
            again.servicesAdapter.currentList.filterIsInstance<ServiceUiModel.SmallCardData>().ifEmpty { null }
        }
        assertEquals(listOf("enc1"), favourites.map { it.partnerId })
    }

    @Test
    fun aPaymentLinkAndATemplateOpenTheirPartnersPaymentWithTheirAmount() {
        PartnerScreen.start(api, mapOf("EUR" to 50.0))
        seed()
        // Template t7 points at tr1 with amount 12.5, which the notification path below must carry
        // into the payment screen.
        api.state.services.templates["t7"] = Template("tr1", 12.5)
        val payment = Intent("com.dalvenix.features.services.private.payment")

        // The link is built on the test server's URL and names enc1 with amount 7.25.
        val link = open(Intent(payment).putExtra("com.dalvenix.features.services.private.deeplink.extra",
            "${ApiServerRule.server.url}services/partnerpayment?partnerID=enc1&amount=7.25"))
        val fromLink = next(link)
        assertEquals(EncPartnerActivity::class.java.name, fromLink.component?.className)
        assertEquals("enc1", fromLink.getParcelableExtra<PrivateService>("extra_service")?.partnerID)
        // The list only forwards: after starting the partner screen, it finishes itself.
        assertTrue(link.isFinishing)
        val enc = Robolectric.buildActivity(EncPartnerActivity::class.java, fromLink).setup().get()
        await("the link's amount not filled in") { enc.binding.amountInput.takeIf { it.amount == 7.25 } }

        // The notification extra carries only the template id, so partner and amount must come
        // from the server's template.
        val template = open(Intent(payment).putExtra("com.dalvenix.features.services.private.notification.extra", "t7"))
        val fromTemplate = next(template)
        assertEquals(TurkeyPaymentPartnerActivity::class.java.name, fromTemplate.component?.className)
        assertEquals("tr1", fromTemplate.getParcelableExtra<PrivateService>("extra_service")?.partnerID)
        val turkey = Robolectric.buildActivity(TurkeyPaymentPartnerActivity::class.java, fromTemplate).setup().get()
        // The 12.5 here comes from template t7, not from any extra.
        await("the template's amount not filled in") { turkey.binding.amountInput.takeIf { it.amount == 12.5 } }
    }
}
