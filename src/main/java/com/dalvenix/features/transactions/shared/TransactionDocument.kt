/*
 * Serializable record saying whether a transaction document was created and where it lives.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.Serializable

@Serializable
data class TransactionDocument(
    val documentCreated: Boolean,
    val url: String
)
