/*
 * Holds the decoded create-transaction result; both URLs have no default, so each must be present.
 */
package com.dalvenix.features.topup.dimoco

import kotlinx.serialization.Serializable

@Serializable
internal data class DimocoCreateTransactionResponse(
    val redirectUrl: String,
    val interceptUrl: String
)
