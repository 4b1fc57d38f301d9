/*
 * Looks up the card orders for the param's partner id through the repository and returns its
 * Either unchanged.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserDalvenixCardOrdersUseCase(private val repository: OrderDalvenixCardRepository) :
    OrderDalvenixCardUseCases.GetUserDalvenixCardOrders {
    override suspend operator fun invoke(
        param: OrderDalvenixCardUseCases.GetUserCardOrderParam
    ): Either<Failure, UserDalvenixCardOrders> {
        // withContext runs the repository's signing and network work on the IO dispatcher instead
        // of the caller's.
        return withContext(Dispatchers.IO) {
            repository.getUserDalvenixCardOrders(param.partnerId)
        }
    }
}
