package com.dalvenix.features.services

import com.dalvenix.dalvenix.ApiServerRule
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

/** Job 67: before registering, the public catalogue lists the stand-in's public partners under their groups. */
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
    fun thePublicCatalogueListsPublicPartnersByGroup() {
        SignedInApp.start(api, mapOf("EUR" to 10.0))
        api.state.services.addPartner("gaming1", "Lucky Games", "GamingPartner", group = "Gaming")
        api.state.services.addPartner("hidden1", "Members Only", "Deposit", group = "Gaming").public = false

        val activity = Robolectric.buildActivity(PublicServicesListActivity::class.java).setup().get()
        val cards = await("no services listed") {
            activity.servicesAdapter.currentList.filterIsInstance<ServiceUiModel.BigCardData>().ifEmpty { null }
        }
        assertEquals(listOf("Lucky Games"), cards.map { it.serviceName })
        assertEquals(listOf("Gaming"), activity.serviceGroupsAdapter.currentList.map { (it as ServiceUiModel.GroupTitle).text }.filter { it.isNotEmpty() })
    }
}
