/*
 * Fetches the card order status from the repository inside a coroutine.
 */
package com.dalvenix.features.ordercard

import com.dalvenix.libraries.ordercard.OrderCardRepository

class GetCardOrderStatus(val repository: OrderCardRepository) {
    suspend fun checkOrderStatus() = repository.getStatus()
}
