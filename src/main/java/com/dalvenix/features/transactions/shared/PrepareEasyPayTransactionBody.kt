/*
 * Request body naming an EasyPay transaction row; the mutable signature can be filled in after
 * construction.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrepareEasyPayTransactionBody(
    @SerialName(value = "easyPayTransactionRowId")
    val transactionID: String,
    var signature: String? = null
)
