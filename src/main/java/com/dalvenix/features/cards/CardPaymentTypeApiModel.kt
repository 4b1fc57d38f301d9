/*
 * Serializable shape of a card as the API sends it, with type and status arriving as a raw string
 * and an integer, and userNamedCard null when absent.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardPaymentTypeApiModel(
    @SerialName("creditCardID")
    val id: String,
    @SerialName("maskedCreditCard")
    val maskedName: String,
    @SerialName("creditCardType")
    val type: String,
    @SerialName("cardPaymentStatus")
    val status: Int,
    val userNamedCard: String? = null
)
