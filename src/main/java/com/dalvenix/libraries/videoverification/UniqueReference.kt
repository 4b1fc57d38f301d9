/*
 * Serializable wrapper that maps the JSON key uniqueReferenceNumber to uniqueReference, kept from
 * removal by code shrinking through @Keep.
 */
package com.dalvenix.libraries.videoverification

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class UniqueReference(@SerialName("uniqueReferenceNumber") val uniqueReference: String)
