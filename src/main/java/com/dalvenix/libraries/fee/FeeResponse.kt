/*
 * Fee quote where the undiscounted fee and discount note default to null when absent.
 */
package com.dalvenix.libraries.fee

import kotlinx.serialization.Serializable

@Serializable
data class FeeResponse(
    val fee: Double,
    val feeWithoutDiscount: Double? = null,
    val discountNote: String? = null,
)
