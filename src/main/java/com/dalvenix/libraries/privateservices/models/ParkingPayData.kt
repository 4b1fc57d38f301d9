/*
 * Bundles a vehicle, city, zone and value into one object that can be serialized and parceled.
 * writeToParcel appends each part's own parcel form in sequence, and the creator rebuilds the
 * parts from the same parcel in that sequence, so each reader must consume exactly what its writer
 * wrote or every later field is misread.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable

@Serializable
data class ParkingPayData(
        val vehicle: Vehicle,
        val city: ParkingCity,
        val zone: Zone,
        val value: Value
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        vehicle.writeToParcel(dest, flags)
        city.writeToParcel(dest, flags)
        zone.writeToParcel(dest, flags)
        value.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ParkingPayData> {
        override fun createFromParcel(parcel: Parcel) =
                ParkingPayData(
                        vehicle = parcelableCreator<Vehicle>().createFromParcel(parcel),
                        city = ParkingCity.CREATOR.createFromParcel(parcel),
                        zone = parcelableCreator<Zone>().createFromParcel(parcel),
                        value = parcelableCreator<Value>().createFromParcel(parcel)
                )

        override fun newArray(size: Int): Array<ParkingPayData?> = arrayOfNulls(size)
    }

}
