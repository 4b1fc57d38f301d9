/*
 * Serializable reply with an id read from the key transactionID, optional coupon and redirect
 * data, key-value parameters and a nullable email flag.
 */
package com.dalvenix.features.services.shared.data

import com.dalvenix.libraries.signature.KeyValuePair
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Nullable properties have no defaults, so under default Json settings their keys must be present,
 * even if null.
 */
@Serializable
data class SendTransactionResponse(
    @SerialName("transactionID")
    val transactionId: String,
    val couponInfo: CouponInfo?,
    val redirectToPartnerSite: RedirectToPartnerSite?,
    val customParameters: List<KeyValuePair>,
    val sendDocumentViaEmail: Boolean?,
)
