/*
 * Passes an OrderCardBody to the repository's orderCard; callers invoke the instance directly from
 * a coroutine.
 */
package com.dalvenix.features.ordercard

import com.dalvenix.libraries.ordercard.OrderCardBody
import com.dalvenix.libraries.ordercard.OrderCardRepository

class OrderCard(val repository: OrderCardRepository) {
    suspend operator fun invoke(body: OrderCardBody) = repository.orderCard(body)
}
