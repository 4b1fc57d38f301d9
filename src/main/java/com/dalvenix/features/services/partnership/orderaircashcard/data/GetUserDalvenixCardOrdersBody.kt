/*
 * Request body for fetching a user's card orders; partnerId is serialized under the key partnerID,
 * and the mutable signature defaults to null so it can be set after construction.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetUserDalvenixCardOrdersBody(
    @SerialName("partnerID")
    val partnerId: String,
    var signature: String? = null,
)
