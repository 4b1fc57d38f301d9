/*
 * Turns coordinates into at most one address through the platform geocoder, returning null when
 * nothing is found or when the lookup throws, after logging the exception.
 */
package com.dalvenix.libraries.locations

import android.location.Address
import android.location.Geocoder
import com.dalvenix.libraries.core.Logger

class AddressMapper(private val geocoder: Geocoder) {

    companion object {

    }

    fun reverseGeocode(
        coordinates: Coordinates
    ): Address? = try {
        geocoder
            .getFromLocation(
                coordinates.latitude, coordinates.longitude, 1
            )
            ?.getOrNull(0)
    } catch(e: Exception) {
        Logger.logException(e)
        null
    }

}
