/*
 * Checks that a user without an account reaches the public services list from home and sees only
 * public partners, by group. HomeApp.startWithoutAccount sets up the signed-out app, and the
 * server gets one public and one non-public partner in the same group. Home's fifth button is
 * expected to start the public list. The list is built from that intent, and its two adapters are
 * read once they fill.
 */
package com.dalvenix.features.services

import android.content.Intent
import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.home.HomeActivity
import com.dalvenix.features.home.HomeApp
import com.dalvenix.features.services.PartnerScreen.next
import com.dalvenix.features.services.list.publicservices.PublicServicesListActivity
import com.dalvenix.libraries.domain.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.dalvenix.dalvenix.await

/** Before registering, home's services button opens the public catalogue of the stand-in's public partners by group. */
@RunWith(RobolectricTestRunner::class)
class PublicServicesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun homesServicesListThePublicPartnersByGroupBeforeRegistering() {
        HomeApp.startWithoutAccount()
        api.state.services.addPartner("gaming1", "Lucky Games", "GamingPartner", group = "Gaming")
        // Same group as the public partner, so the group still shows, but public = false keeps
        // this partner off the list.
        api.state.services.addPartner("hidden1", "Members Only", "Deposit", group = "Gaming").public = false

        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent("com.dalvenix.features.home.open")).setup().get()
        tap(home.requireViewById<View>(com.dalvenix.features.home.R.id.fifthButton))
        // Reads the next activity started from home.
        val opened = next(home)
        assertEquals(PublicServicesListActivity::class.java.name, opened.component?.className)

        val activity = Robolectric.buildActivity(PublicServicesListActivity::class.java, opened).setup().get()
        val cards = await("no services listed") {
            // An empty list becomes null so that await keeps polling.
            activity.servicesAdapter.currentList.filterIsInstance<ServiceUiModel.BigCardData>().ifEmpty { null }
        }
        assertEquals(listOf("Lucky Games"), cards.map { it.serviceName })
        // Every group item is cast to GroupTitle and empty titles are dropped; Gaming appears once
        // even though two partners share it.
        assertEquals(listOf("Gaming"), activity.serviceGroupsAdapter.currentList.map { (it as ServiceUiModel.GroupTitle).text }.filter { it.isNotEmpty() })
    }
}
