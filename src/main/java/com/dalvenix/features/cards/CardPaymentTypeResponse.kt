/*
 * Kotlinx-serialization model of card payment options: the JSON key "creditCards" fills cards,
 * beside the new-card top-up amount and currency.
 */
package com.dalvenix.features.cards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardPaymentTypeResponse(
    val enableAddNewCard : Boolean,
    @SerialName("creditCards") val cards : List<CardPaymentTypeApiModel>,
    val newCardTopUpAmount : Double,
    val newCardTopUpCurrencyIsoCode : String,
)
