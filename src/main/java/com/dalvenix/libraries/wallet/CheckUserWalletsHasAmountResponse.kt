/*
 * Decodes a wallet amount check reply, turning its JSON "status" number into a status value.
 */
package com.dalvenix.libraries.wallet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class CheckUserWalletsHasAmountResponse(
    @SerialName("status")
    val statusCode: Int
) {
    /**
     * Computed once at construction and excluded from serialization.
     */
    @Transient
    val status = UserWalletAmountStatus.fromStatusCode(statusCode)
}
