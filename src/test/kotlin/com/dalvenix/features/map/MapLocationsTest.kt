package com.dalvenix.features.map

import android.content.Intent
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.map.data.LatLngDalvenix
import com.dalvenix.features.map.domain.DalvenixLocationOptions
import com.dalvenix.features.map.domain.LocationDetails
import com.dalvenix.features.map.domain.LocationsRepository
import com.dalvenix.features.map.ui.DalvenixClusterItem
import com.dalvenix.features.map.ui.MapLocationsEvent
import com.dalvenix.features.map.ui.MapLocationsViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 49: the partner-location map's view model over the locations the update stored. */
@RunWith(RobolectricTestRunner::class)
class MapLocationsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun closestLocationsOfTheFilterAndTheDetailsOfATappedOne() {
        api.state.addLocation(Location(1, 45.81, 15.98, "Kiosk", "Ilica 1", "10000 Zagreb", "0-24", atm = true))
        api.state.addLocation(Location(2, 45.80, 15.97, "Shop", "Riva 2", "10000 Zagreb", "8-20"))
        SignedInApp.start(api, mapOf("EUR" to 0.0))
        runBlocking { getKoin().get<LocationsRepository>().updateLocations() }
        val viewModel = getKoin().get<MapLocationsViewModel>()
        val events = mutableListOf<MapLocationsEvent>()
        CoroutineScope(Dispatchers.Main).launch { viewModel.eventFlow.collect { events += it } }

        viewModel.onInitMap(LocationsFilter.ATM_LOCATIONS)
        val state = await("no state") { viewModel.stateFlow.value }
        assertEquals(LatLngDalvenix(51.17, 10.45), state.defaultLocation)
        assertEquals(true, state.showClosestLocations)

        viewModel.onVisibleBoundsChanged(LatLngDalvenix(46.0, 15.5), LatLngDalvenix(45.6, 16.5))
        val shown = await("no locations shown") { events.filterIsInstance<MapLocationsEvent.ShowLocationsOnMap>().firstOrNull() }
        assertEquals(listOf(1L), shown.locations.map { it.id })

        val item = object : DalvenixClusterItem(1, true, false, true, true, false) {
            override val location = LatLngDalvenix(45.81, 15.98)
        }
        viewModel.onClusterItemTapped(item, 12f)
        val details = await("no details") { events.filterIsInstance<MapLocationsEvent.ShowLocationDetails>().firstOrNull() }
        assertEquals(LocationDetails("10000 Zagreb", "0-24", "Ilica 1", "Kiosk"), details.locationDetails)
        assertEquals(listOf(DalvenixLocationOptions.ATM_LOCATION), details.locationOptions)
    }

    @Test
    fun theScreenOpensOnTheFilterItWasAskedForWithTheDetailsHidden() {
        SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.dalvenix.features.map.open").setPackage(app.packageName)
            .putExtra(Actions.Extras.LOCATIONS, LocationsFilter.PAYOUT_LOCATIONS)
        val activity = Robolectric.buildActivity(MapLocationsActivity::class.java, intent).setup().get()
        assertEquals(LocationsFilter.PAYOUTS, activity.locationsFilter.value)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, activity.bottomSheetBehavior.state)
    }
}
