/*
 * Describes one accepted document kind, decoded from JSON and passed as a Parcelable.
 */
package com.dalvenix.libraries.videoverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys hasOCROption and documentType map to hasOcrOption and a raw documentTypeInt.
 */
@Parcelize
@Serializable
data class VerificationOptionDocument(
    val name: String,
    val hasBackSide: Boolean,
    @SerialName("hasOCROption") val hasOcrOption: Boolean,
    @SerialName("documentType") val documentTypeInt: Int
) : Parcelable
