/*
 * Response model whose single field maps to the JSON key redirectURL.
 */
package com.dalvenix.features.topup.paysafe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class PaysafeCreateResponse(
    @SerialName("redirectURL") val redirectUrl: String
) {
}
