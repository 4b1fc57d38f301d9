/*
 * Fetches the repository's default address for one card-for-order type id, suspending until it
 * returns.
 */
package com.dalvenix.features.ordercard

import com.dalvenix.libraries.ordercard.OrderCardRepository

class GetDefaultAddressForOrder(val repository: OrderCardRepository) {
    suspend operator fun invoke(cardForOrderTypeId: String) = repository.getDefaultAddress(cardForOrderTypeId)
}
