/*
 * Reads the device's last known fused location and turns it into either a reverse-geocoded Address
 * or a "longitude;latitude" string. Both methods check the fine-location permission first. Each
 * returns a CompletableDeferred that is completed later from Play services task callbacks, so
 * callers must await it. A missing permission, a task failure, a null location or a geocoding
 * error all complete with Right(null); Left is never used.
 */
package com.dalvenix.libraries.locations

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CompletableDeferred
import java.util.Locale

class UsersLocationRepository(private val context: Context) {
    fun getUsersAddress(): CompletableDeferred<Either<Exception, Address?>> {
        val deferred = CompletableDeferred<Either<Exception, Address?>>()

        // Any value other than PERMISSION_GRANTED completes with a null result.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The deferred is completed before returning, so an awaiting caller resumes at once
            // and no location request is made.
            deferred.complete(Either.Right(null))
            return deferred
        }

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        // lastLocation can succeed with a null location when no fix is cached, and that case also
        // ends in Right(null).
        fusedLocationClient.lastLocation
            .addOnFailureListener { deferred.complete(Either.Right(null)) }
            .addOnSuccessListener { location: Location? ->
                var address: Address? = null

                location?.let {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    try {
                        // Asks for at most one address for the coordinates. A null or empty list
                        // leaves address null.
                        val addressList = geocoder.getFromLocation(
                            location.latitude,
                            location.longitude,
                            1
                        )

                        // Use the first result from the list, if available
                        if (!addressList.isNullOrEmpty()) {
                            address = addressList[0]
                        }
                    } catch (e: Exception) {
                        // Handle the exception (e.g., if there's an issue with the geocoding service)
                        Logger.logException(e)
                    }
                }
                // This runs after the try/catch, so the deferred still completes when geocoding
                // throws.
                deferred.complete(Either.Right(address))
            }

        return deferred
    }

    fun getUsersLocation(): CompletableDeferred<Either<Failure, String?>> {
        val deferred = CompletableDeferred<Either<Failure, String?>>()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deferred.complete(Either.Right(null))
            return deferred
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

        fusedLocationClient.lastLocation
            .addOnFailureListener { deferred.complete(Either.Right(null)) }
            .addOnSuccessListener { location: Location? ->
                if (location != null) {
                    // Longitude comes first. For example, latitude 40.4 and longitude -3.7 give
                    // "-3.7;40.4".
                    deferred.complete(Either.Right("${location.longitude};${location.latitude}"))
                } else {
                    deferred.complete(Either.Right(null))
                }
            }
        return deferred
    }
}
