/*
 * Holds an Enc value and an invoice email, and is both serializable and parcelable.
 */
package com.dalvenix.features.services

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized keys are capitalized through SerialName, and only name is optional.
 */
@Serializable
@Parcelize
data class EncParams(
    val name: String? = null,
    @SerialName("Enc")
    val enc: String,
    @SerialName("InvoiceEmail")
    val invoiceEmail: String
) : Parcelable
