/*
 * Holds one serializable key, value and value-type triple; each field is an optional string that
 * defaults to null.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomParameters (
    @SerialName(value = "parameterKey")
    val key: String? = null,
    @SerialName(value = "parameterValue")
    val value: String? = null,
    @SerialName("parameterValueType")
    val valueType: String? = null,
)
