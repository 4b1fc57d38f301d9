/*
 * Carries an EasyPay cancellation's status code and header text, and exposes the code as an enum.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EasyPayCancellationInfo(
    @SerialName("status")
    val statusCode: Int? = null,
    val cancellationHeaderText: String? = null,
) {
    /**
     * Null or unlisted codes, such as 0 or 5, yield null.
     */
    val status get() = when(statusCode ?: 0) {
        2 -> EasyPayCancellationStatus.PENDING
        9 -> EasyPayCancellationStatus.CANCELLATION_PENDING
        else -> null
    }
}
