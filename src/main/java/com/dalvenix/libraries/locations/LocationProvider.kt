/*
 * Acts as a lifecycle observer that, while resumed and holding both location permissions, requests
 * high-accuracy fused location updates. It reports the first fix whose accuracy is within 50
 * metres. A qualifying fix is passed to onLocation and stops updates. Batches without one are
 * counted, and after maxUpdates of them onLimitReached fires and updates stop. A failed
 * registration also calls onLimitReached. onPause unregisters, and each onResume registers again.
 */
package com.dalvenix.libraries.locations

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class LocationProvider(
    private val context: Context,
    private val maxUpdates: Int = 5,
    val onLimitReached: () -> Unit,
    private val onLocation: (Coordinates) -> Unit,
) : DefaultLifecycleObserver {

    private val accuracyThreshold = 50
    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * A single instance is kept, so removing updates in onPause matches the registration made in
     * onResume.
     */
    private val locationCallback = LocationCallbackImpl(this)

    private class LocationCallbackImpl(
        private val provider: LocationProvider,
    ) : LocationCallback() {
        // Counts batches with no accurate fix. It resets on success or when the limit is hit, but
        // not on pause, so it carries across resume cycles.
        private var updateCount = 0

        override fun onLocationResult(locationResult: LocationResult) {
            // Sorting by ascending accuracy radius makes firstOrNull pick the best qualifying fix.
            // For example, radii 80, 30 and 10 give 10, while 80 and 60 give null.
            when (val location = locationResult.locations
                .sortedBy { it.accuracy }
                .firstOrNull { it.accuracy <= provider.accuracyThreshold }
            ) {
                null -> {
                    ++updateCount

                    // With the default of 5, the fifth fruitless batch triggers the limit.
                    if (updateCount >= provider.maxUpdates) {
                        provider.onLimitReached()
                        provider.locationClient.removeLocationUpdates(this)
                        updateCount = 0
                    }

                    return
                }

                else -> {
                    // Coordinates takes longitude before latitude.
                    provider.onLocation(Coordinates(location.longitude, location.latitude))
                    provider.locationClient.removeLocationUpdates(this)
                    updateCount = 0
                }
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {

    }

    @SuppressLint("MissingPermission")
    override fun onResume(owner: LifecycleOwner) {
        when {
            // Both fine and coarse permissions are required. If either is missing, nothing is
            // requested and neither callback fires.
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                // Asks for an update every 5000 ms. setMaxUpdates also caps deliveries at
                // maxUpdates, so the request can end on its own alongside the counter.
                val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).apply {
                    setMaxUpdates(maxUpdates)
                }.build()

                locationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                ).addOnFailureListener { onLimitReached() }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        locationClient.removeLocationUpdates(locationCallback)
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {

    }
}
