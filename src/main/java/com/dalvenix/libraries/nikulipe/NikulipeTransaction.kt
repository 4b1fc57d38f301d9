/*
 * A transaction record decoded with kotlinx.serialization, in which every field may be null.
 */
package com.dalvenix.libraries.nikulipe

import kotlinx.serialization.Serializable

@Serializable
class NikulipeTransaction(
    val transactionID: String?,
    val amount: Double?,
    val currencyIsoCode: String?,
    val status: Int?,
    val describeCode: String?,
)
