/*
 * Serializable request body carrying a prepared transaction ID plus an optional signature that can
 * be set after construction.
 */
package com.dalvenix.libraries.paymentcodes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenerateOneTimeCodeBody(
    @SerialName("preparedTransactionRowID")
    val preparedTransactionId: String,
    var signature: String? = null
)
