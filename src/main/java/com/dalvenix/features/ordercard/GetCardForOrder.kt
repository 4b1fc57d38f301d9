/*
 * Wraps the repository's card-for-order lookup as one suspending call on the instance.
 */
package com.dalvenix.features.ordercard

import com.dalvenix.libraries.ordercard.OrderCardRepository

class GetCardForOrder(val repository: OrderCardRepository) {
    suspend operator fun invoke() = repository.getCardForOrder()
}
