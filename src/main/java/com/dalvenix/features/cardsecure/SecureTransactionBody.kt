/*
 * Serializable transaction id, written under the key transactionID, plus a signature that defaults
 * to null and can be set after construction.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SecureTransactionBody (
    @SerialName("transactionID")
    val transactionId:String?,
    var signature:String?=null
)
