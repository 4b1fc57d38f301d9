/*
 * Serializable response listing a user's card orders and whether their order limit is reached.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.data

import kotlinx.serialization.Serializable

@Serializable
data class DalvenixCardOrdersResponse(
    val cardOrders: List<DalvenixCardOrderResponse>,
    val cardOrderLimitReached: Boolean,
)
