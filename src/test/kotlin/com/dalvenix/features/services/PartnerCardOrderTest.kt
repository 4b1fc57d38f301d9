/*
 * Drives the partner card-order flow end to end under Robolectric, against a test API server
 * shared by the class. The test seeds a partner with one account and reaches the order screens
 * through openCardOrder. It then walks each following screen with next, which asserts which
 * activity was started for result before building it. Both openCardOrder calls pass through the
 * same router activity, so what it starts depends on server state: the first-card screen before
 * any order exists, and the orders list once one does. SignedInApp.stop after each test ends the
 * session that PartnerScreen.start opened.
 */
package com.dalvenix.features.services

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.services.PartnerScreen.confirmPayment
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.services.list.adapters.ServicesAdapter
import com.dalvenix.features.services.list.privateservices.PrivateServicesListActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata.CheckPartnerDataActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata.ConfirmPartnerDataActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.list.DalvenixCardOrdersActivity
import com.dalvenix.features.services.partnership.orderaircashcard.ui.orderfirstcard.OrderFirstDalvenixCardActivity
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.PartnerAccount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A first payment card ordered from a partner's card in the services list through a partner account, then listed in the user's orders. */
@RunWith(RobolectricTestRunner::class)
class PartnerCardOrderTest {
    companion object {
        /**
         * The rule sits on a static getter, so one server lives through every test in the class;
         * JUnit finds class rules only on static members, hence JvmStatic.
         */
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The card order that the order button of the partner's card in the services list opens; it moves on to the screen it starts. */
    private fun openCardOrder(): Intent {
        // setup drives the list through create, start and resume so that its adapter loads.
        val list = Robolectric.buildActivity(PrivateServicesListActivity::class.java, Intent("com.dalvenix.features.services.private.open")).setup().get()
        val card = await("no partnership card") {
            // The index is taken in the adapter's whole list, which also holds other item kinds. A
            // missing card (-1) becomes null so that await keeps waiting, and the view holder also
            // stays null until the recycler has laid out that position.
            list.servicesAdapter.currentList.indexOfFirst { it is ServiceUiModel.PartnershipCardData }.takeIf { it >= 0 }
                ?.let { list.binding.servicesList.findViewHolderForAdapterPosition(it) }
        } as ServicesAdapter.ServicePartnershipViewHolder
        // The order button is tapped only once it is shown, since tapping a hidden view is not a
        // real user tap.
        tap(await("no order button") { card.binding.secondaryAction.takeIf { it.isShown } })
        // The button starts its screen for a result, so the queue of plain started activities
        // would not hold it.
        val intent = await("nothing opened") { shadowOf(list).nextStartedActivityForResult }.intent
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.dalvenix.features.services.partnership.orderaircashcard.ui.OrderDalvenixCardActivity") as Class<Activity>
        assertEquals(type.name, intent.component?.className)
        // Building the router runs its routing. The intent it starts is returned unbuilt, so each
        // caller asserts the target itself.
        val router = Robolectric.buildActivity(type, intent).setup().get()
        return await("nothing opened") { shadowOf(router).nextStartedActivityForResult }.intent
    }

    /**
     * Reified T lets one helper both assert the started class and build it; if a different screen
     * was started, assertEquals fails before anything is built.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = await("nothing opened") { shadowOf(from).nextStartedActivityForResult }.intent
        assertEquals(T::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Throws if the view is missing or if the TextInputView has no EditText.
     */
    private fun Activity.enter(id: Int, text: String) = requireViewById<TextInputView>(id).editText!!.setText(text)

    @Test
    fun aCardIsOrderedForAPartnerAccountAndListed() {
        // Signs in with a zero EUR balance; the returned user is later compared with the stored
        // order's owner.
        val user = PartnerScreen.start(api, mapOf("EUR" to 0.0))
        // The partner is added after sign-in but before the list opens, so the list's first load
        // already includes it.
        api.state.services.addPartner("club1", "Card Club", "GamingPartner").apply {
            description = "Cash back on every deposit"
            cardOrderCountry = "HR"
            // The single parameter name makes the check screen ask for one value, the username
            // typed below, which matches the account added on the next line.
            parameterNames = listOf("username")
            accounts += PartnerAccount("joe77", "joe@example.com", "Joe", "Doe", "Croatia")
        }
        // No order exists yet, so the router is expected to start the first-card screen.
        val firstIntent = openCardOrder()
        assertEquals(OrderFirstDalvenixCardActivity::class.java.name, firstIntent.component?.className)
        val first = Robolectric.buildActivity(OrderFirstDalvenixCardActivity::class.java, firstIntent).setup().get()
        tap(first.requireViewById<TextView>(R.id.cardOrderButton))

        val check = next<CheckPartnerDataActivity>(first)
        check.enter(R.id.textInputView, "joe77")
        // Next becomes enabled only after the typed username is taken, so the tap waits for that.
        tap(await("next not enabled") { check.requireViewById<TextView>(R.id.nextButton).takeIf { it.isEnabled } })

        val confirm = next<ConfirmPartnerDataActivity>(check)
        // The partner's data drawn: first name, last name, country, e-mail.
        await("no partner data rows") { confirm.requireViewById<RecyclerView>(R.id.rv).takeIf { it.childCount == 4 } }
        confirm.enter(R.id.etAddress, "Ilica 10")
        confirm.enter(R.id.etCity, "Zagreb")
        confirm.enter(R.id.etZipCode, "10000")
        tap(await("order not enabled") { confirm.requireViewById<TextView>(R.id.orderCardButton).takeIf { it.isEnabled } })
        // The order is paid through the shared confirmation sheet.
        confirm.confirmPayment()
        await("no success dialog") { confirm.supportFragmentManager.fragments.firstOrNull { it is PaymentSuccessDialog } }
        // single() also proves that exactly one order was stored.
        val order = api.state.services.cardOrders.single()
        // Traced: the owner comes from start, the country "HR" from cardOrderCountry, and address,
        // city and zip code as typed on the confirm screen.
        assertEquals(listOf(user, "HR", "Ilica 10", "Zagreb", "10000"), listOf(order.user, order.country, order.address, order.city, order.zipCode))

        // Same path as before, but with one order now stored the router starts the orders list.
        val ordersIntent = openCardOrder()
        assertEquals(DalvenixCardOrdersActivity::class.java.name, ordersIntent.component?.className)
        val orders = Robolectric.buildActivity(DalvenixCardOrdersActivity::class.java, ordersIntent).setup().get()
        // The order drawn: its header and its block of sent date, address and status.
        val list = orders.requireViewById<RecyclerView>(R.id.ordersList)
        await("no orders drawn") { list.takeIf { it.childCount == 2 }?.findViewById<RecyclerView>(R.id.listView)?.takeIf { it.childCount == 3 } }
        // One order is the limit: the warning's title stands above its message, and no order button shows.
        val warning = orders.requireViewById<View>(R.id.ordersWarning)
        // Both views are looked up inside the warning view, so matching ids elsewhere on the
        // screen are not picked up.
        val (title, message) = listOf(R.id.titleView, R.id.messageView).map { warning.requireViewById<TextView>(it) }
        assertEquals(orders.getString(R.string.dalvenix_card_order_warning_order_limit_reached), message.text.toString())
        // The order is checked with pixel edges after layout: the message's top must be at or
        // below the title's bottom.
        assertTrue(title.isShown && message.isShown && message.top >= title.bottom)
        assertFalse(orders.requireViewById<View>(R.id.orderMoreCardButton).isShown)
    }
}
