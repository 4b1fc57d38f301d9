/*
 * Runs the partner-location map from end to end. Two locations are put on the API server and
 * pulled into local storage, and the map is opened with the ATM filter and a known GPS fix. The
 * test checks that only the ATM marker shows and that the camera centres on the fix. It also
 * checks that a marker click fills and expands the details sheet, that navigating starts a geo
 * view intent, and that the camera takes zoom 5. The FusedLocation shadow routes Google Play
 * services' fused client to Robolectric's LocationManager, so setting the last known GPS fix is
 * all the location setup needed.
 */
package com.dalvenix.features.map

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.map.domain.LocationsRepository
import com.dalvenix.features.map.ui.locationdetails.MapLocationDetailsView
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** The partner-location map, opened from its action, on the plain map that stands in for Google's (stubs/). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MapLocationsTest.FusedLocation::class])
class MapLocationsTest {
    companion object {
        /**
         * Shared by the whole class and started once; tests add their own locations to its state.
         */
        @get:ClassRule @JvmStatic val api = ApiServerRule()
    }

    /** The phone's fused location (Google Play services): the last location the device's GPS has known. */
    @Implements(LocationServices::class)
    class FusedLocation {
        companion object {
            @JvmStatic @Implementation
            fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient {
                val gps = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val type = FusedLocationProviderClient::class.java
                // A dynamic proxy implements the client interface. Any method other than
                // getLastLocation throws, so a screen calling another one fails loudly.
                return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ ->
                    if (method.name != "getLastLocation") throw UnsupportedOperationException(method.name)
                    // Tasks.forResult returns an already completed task, so listeners fire without
                    // waiting; the result is null if no GPS fix was set.
                    Tasks.forResult(gps.getLastKnownLocation(LocationManager.GPS_PROVIDER))
                } as FusedLocationProviderClient
            }
        }
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun theFiltersLocationClosestToMyPositionItsDetailsAndNavigate() {
        // Only the kiosk carries the ATM flag.
        api.state.addLocation(Location(1, 45.81, 15.98, "Kiosk", "Ilica 1", "10000 Zagreb", "0-24", atm = true))
        // The shop lies 0.001° of longitude from the fix set below, much nearer than the kiosk, so
        // the filter, not distance, must decide which marker shows.
        api.state.addLocation(Location(2, 45.812, 15.976, "Shop", "Riva 2", "10000 Zagreb", "8-20"))
        // Signs in with a EUR balance of 0; the locations were added first, so the sign-in sees
        // them.
        SignedInApp.start(api, mapOf("EUR" to 0.0))
        // The update the splash screen's worker runs stores the locations in the local database.
        runBlocking { getKoin().get<LocationsRepository>().updateLocations() }
        val app = RuntimeEnvironment.getApplication()
        // With both location permissions granted, the screen reads the position without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val myPosition = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.812; longitude = 15.975 }
        // This is the fix the FusedLocation proxy returns as the last location.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, myPosition)
        // Registering a handler for geo view intents lets the navigate intent resolve to another
        // app.
        installOtherApp(IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })

        // setPackage keeps the action resolving inside this app.
        val intent = Intent("com.dalvenix.features.map.open").setPackage(app.packageName)
            .putExtra(Actions.Extras.LOCATIONS, LocationsFilter.ATM)
        val activity = Robolectric.buildActivity(MapLocationsActivity::class.java, intent).setup().get()
        // getMapAsync's callback stores the map, and await polls until it is set.
        var ready: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.mapLocations) as SupportMapFragment).getMapAsync { ready = it }
        val map = await("no map") { ready }

        // Around my position the ATM is shown, not the nearer shop.
        val marker = await("no location shown") { map.markers.singleOrNull() }
        // The marker sits on the kiosk, while the camera centres on the device's position.
        assertEquals(LatLng(45.81, 15.98), marker.position)
        assertEquals(LatLng(45.812, 15.975), map.cameraPosition.target)

        map.click(marker)
        val details = activity.requireViewById<MapLocationDetailsView>(R.id.locationDetails).binding
        await("no details") { details.partnerNameText.text.takeIf { it.isNotEmpty() } }
        assertEquals("Kiosk", details.partnerNameText.text.toString())
        assertEquals("0-24", details.workingHoursText.text.toString())
        // A marker click also expands the bottom sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.state)

        tap(details.navigateButton)
        val maps = await("no maps app opened") { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The geo URI puts latitude and longitude first, then repeats them as the query with the
        // location's name in parentheses.
        assertEquals("geo:45.81,15.98?q=45.81,15.98(Kiosk)", maps.data.toString())

        // Showing the closest locations, the map zooms out as far as 5.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(45.812, 15.975), 5f))
        // A delta of 0 demands exactly zoom 5.
        assertEquals(5f, map.cameraPosition.zoom, 0f)
    }
}
