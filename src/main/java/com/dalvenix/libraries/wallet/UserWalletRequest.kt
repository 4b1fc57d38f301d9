/*
 * Serializable request naming a currency by its ISO code; the field is mutable.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.Serializable

@Serializable
data class UserWalletRequest(
    var currencyIsoCode: String,
)
