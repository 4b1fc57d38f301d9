/*
 * Serializable coupon data; @SerialName maps two properties to wire keys with different names.
 */
package com.dalvenix.features.transactions.shared

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponInfo(
    @SerialName("couponCodeRequireManualConfirmation")
    val manualConfirmation: Boolean,
    @SerialName("couponCode")
    val couponCode: String,
    @SerialName("couponAdditionalInfo")
    val additionalInfo: String?,
)
