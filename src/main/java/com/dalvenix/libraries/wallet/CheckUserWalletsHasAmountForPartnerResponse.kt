package com.dalvenix.libraries.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only the integer "status" field is decoded; any exception from statusFor surfaces while decoding
 * this response.
 */
@Serializable
data class CheckUserWalletsHasAmountForPartnerResponse(
    @SerialName("status")
    val statusCode: Int
) {
    // Resolved once from the raw code; not part of the serialized form.
    @Transient
    val status: UserWalletAmountStatus = UserWalletAmountStatus.statusFor(statusCode)
}
