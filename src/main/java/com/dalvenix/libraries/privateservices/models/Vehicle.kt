/*
 * Vehicle data is Parcelable, so it can be passed in Android bundles and intents, and
 * JSON-serializable, with the plate stored under the key "lpn".
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Vehicle(
    @SerialName("lpn") val licensePlateNumber: String,
    val name: String?
) : Parcelable {

    /**
     * Both plate and name must match, so an equal plate with a null name on one side and a
     * non-null name on the other counts as a different vehicle.
     */
    fun isSameVehicleAs(other: Vehicle) =
        licensePlateNumber == other.licensePlateNumber && name == other.name
}
