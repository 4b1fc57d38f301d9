/*
 * Navigation events the view model emits: open the orders list with the loaded orders, or open the
 * first-card screen.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui

import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserDalvenixCardOrders

internal sealed interface OrderDalvenixCardEvent {
    data class OpenDalvenixCardOrdersScreen(val userCardOrders: UserDalvenixCardOrders) :
        OrderDalvenixCardEvent
    data object OpenOrderFirstCardScreen: OrderDalvenixCardEvent
}
