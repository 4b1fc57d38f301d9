/*
 * Closed set of card-details screen states. Only the delivery state carries data: the ordered
 * card's delivery info.
 */
package com.dalvenix.features.carddetails

import com.dalvenix.libraries.ordercard.OrderedCardDeliveryInfo

sealed class CardDetailsUiState {

    object Default : CardDetailsUiState()
    object Contactless : CardDetailsUiState()
    object Locked : CardDetailsUiState()
    class DeliveryInProgress(
        val deliveryInfo: OrderedCardDeliveryInfo,
    ) : CardDetailsUiState()

    object CreationInProgress : CardDetailsUiState()
}
