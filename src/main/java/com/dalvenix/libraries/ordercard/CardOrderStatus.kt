/*
 * Stages of a card order, where only CardDeliveryInProgress carries data, the delivery details,
 * and the other stages are singletons.
 */
package com.dalvenix.libraries.ordercard

sealed class CardOrderStatus {
    object CardCreationInProgress : CardOrderStatus()
    object IdentityConfirmationInProgress : CardOrderStatus()
    object Contactless : CardOrderStatus()
    class CardDeliveryInProgress(val deliveryInfo: OrderedCardDeliveryInfo) : CardOrderStatus()
    object Received : CardOrderStatus()
}
