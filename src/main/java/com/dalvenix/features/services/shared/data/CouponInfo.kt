/*
 * Coupon data decoded by kotlinx.serialization; SerialName maps the longer JSON keys to shorter
 * property names, and additionalInfo may be null.
 */
package com.dalvenix.features.services.shared.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CouponInfo(
    @SerialName("couponCodeRequireManualConfirmation") val manualConfirmation: Boolean,
    @SerialName("couponCode") val code: String,
    @SerialName("couponAdditionalInfo") val additionalInfo: String?
)
