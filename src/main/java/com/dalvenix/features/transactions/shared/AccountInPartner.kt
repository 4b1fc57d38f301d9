/*
 * Serializable key/value pair holding two required string fields.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.Serializable

@Serializable
data class AccountInPartner(
    val key: String,
    val value: String,
)
