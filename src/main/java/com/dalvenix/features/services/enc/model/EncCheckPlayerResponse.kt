/*
 * Data that kotlinx.serialization reads by the keys minTransactionAmount and balance and that
 * Android can parcel; only the minimum may be null.
 */
package com.dalvenix.features.services.enc.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class EncCheckPlayerResponse(
    @SerialName("minTransactionAmount")
    val minTransactionAmount: Double?,

    @SerialName("balance")
    val balance: Double
) : Parcelable
