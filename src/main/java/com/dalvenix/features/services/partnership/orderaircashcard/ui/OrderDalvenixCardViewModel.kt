/*
 * Loads a user's card orders for one partner and turns the outcome into exactly one navigation
 * event, or none on failure.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui

import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardUseCases
import com.dalvenix.libraries.core.base.BaseViewModel2

internal class OrderDalvenixCardViewModel(
    private val getUserDalvenixCardOrders: OrderDalvenixCardUseCases.GetUserDalvenixCardOrders
) : BaseViewModel2<Unit, OrderDalvenixCardEvent>() {

    fun start(partnerId: String) {
        launchWithLoading {
            // When getOrHandleFailure returns null, the apply block is skipped and no event is
            // emitted.
            getOrHandleFailure(
                getUserDalvenixCardOrders.execute(
                    OrderDalvenixCardUseCases.GetUserCardOrderParam(partnerId)
                )!!
            )?.apply {
                // With zero orders the first-card screen opens; with one or more orders the list
                // screen opens.
                if (cardOrders.isEmpty()) {
                    emitEvent(OrderDalvenixCardEvent.OpenOrderFirstCardScreen)
                } else {
                    emitEvent(
                        OrderDalvenixCardEvent.OpenDalvenixCardOrdersScreen(this)
                    )
                }
            }
        }
    }
}
