/*
 * Request body whose two fields serialize under the JSON keys named in their SerialName
 * annotations.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequireCvvRequestBody(
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    @SerialName("creditCardID")
    val creditCardId: String
)
