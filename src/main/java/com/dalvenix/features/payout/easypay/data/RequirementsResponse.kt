/*
 * Decoded requirements check: a method code and an optional failure reason code.
 */
package com.dalvenix.features.payout.easypay.data

import kotlinx.serialization.Serializable

@Serializable
data class RequirementsResponse(
    val method: Int,
    val requirementFailReasonCode: String?
)
