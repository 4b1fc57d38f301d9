/*
 * Checks with Google Play services whether the device's location settings allow a high-accuracy
 * request, and can fetch the device position for a listener. When the settings check fails in a
 * way the user can resolve, the system dialog is opened through the caller's launcher.
 * requestLastLocation first tries the cached last location and asks for a fresh high-accuracy fix
 * only when that is null. Either way, the coordinates reach the listener as LatLngDalvenix.
 * Neither method calls the other.
 */
package com.dalvenix.features.map

import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.dalvenix.features.map.data.LatLngDalvenix
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

class MapLocationProvider(
    private val listener: LocationProvider.CurrentLocationListener,
    private val onLocationUnavailableCallback: () -> Unit
) : LocationProvider(onLocationUnavailableCallback) {

    /**
     * Recreated on every requestLastLocation call and null before the first one.
     */
    private var locationClient: FusedLocationProviderClient? = null

    fun checkLocationSettings(
        activity: MapLocationsActivity,
        registerForActivityResult: ActivityResultLauncher<IntentSenderRequest>
    ) {
        registerForActivityResult.let { resultLauncher ->
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 100L).build()
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
            val client: SettingsClient = LocationServices.getSettingsClient(activity)
            val task: Task<LocationSettingsResponse> =
                client.checkLocationSettings(builder.build())
            task.addOnCompleteListener {
                var gpsSettingLocationRequest: IntentSenderRequest?
                try {
                    // getResult throws an ApiException when the check fails, so reaching the next
                    // line means the settings are already fine and no dialog is needed.
                    it.getResult(ApiException::class.java)

                    gpsSettingLocationRequest = null
                } catch (exception: ApiException) {
                    gpsSettingLocationRequest = when (exception.status.statusCode) {
                        // Only RESOLUTION_REQUIRED leads to a dialog; any other status code leaves
                        // the request null, so nothing is launched.
                        CommonStatusCodes.RESOLUTION_REQUIRED -> try {
                            // If the exception is not resolvable, the cast fails; that case is
                            // caught below and treated as having no resolution.
                            val resolvable = exception as com.google.android.gms.common.api.ResolvableApiException
                            IntentSenderRequest.Builder(resolvable.resolution).build()
                        } catch (e: IntentSender.SendIntentException) {
                            null
                        } catch (e: ClassCastException) {
                            null
                        }

                        else -> null
                    }
                }

                if (gpsSettingLocationRequest != null) {
                    // Shows the system settings dialog; the user's choice goes to whatever
                    // callback the launcher was registered with.
                    resultLauncher.launch(gpsSettingLocationRequest)
                }
            }
        }
    }

    fun requestLastLocation(activity: AppCompatActivity) {
        locationClient = LocationServices.getFusedLocationProviderClient(activity)
        // getLastLocation succeeds with null when no fix is cached, which is why the branch below
        // asks for a fresh one.
        locationClient?.getLastLocation()?.addOnSuccessListener { location ->
            if (location == null) {
                // With a null cancellation token, the fresh request cannot be cancelled from here.
                // A null result is dropped, so the listener is never called in that case.
                locationClient?.getCurrentLocation(priority, null)
                    ?.addOnSuccessListener { locationResult ->
                        if (locationResult != null) {
                            val latLng =
                                LatLngDalvenix(locationResult.latitude, locationResult.longitude)
                            listener.onLocationChanged(latLng)
                        }
                    }
            } else {
                val latLng = LatLngDalvenix(location.latitude, location.longitude)
                listener.onLocationChanged(latLng)
            }
        }
    }

    companion object
}
