/*
 * Holds optional values to prefill a service, each defaulting to null, and can be passed as a
 * Parcelable or serialized.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ServicePredefinedValues(
    val amount: Double? = null,
    val oib: String? = null,
    val userName: String? = null,
    @SerialName("params")
    val paramsString: String? = null,
    val email: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val EMPTY = ServicePredefinedValues()
    }
}
