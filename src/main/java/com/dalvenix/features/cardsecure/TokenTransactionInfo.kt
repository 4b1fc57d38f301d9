/*
 * Serializable amount with a nullable currency ISO code and phone number.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.Serializable

@Serializable
data class TokenTransactionInfo(
    val amount:Double,
    val currencyIsoCode:String?,
    val phoneNumber:String?
)
