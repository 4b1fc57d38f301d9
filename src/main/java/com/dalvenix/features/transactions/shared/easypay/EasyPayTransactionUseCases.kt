/*
 * Declares the EasyPay use case contract, under which cancel maps a transaction ID to an Either of
 * Failure or Unit.
 */
package com.dalvenix.features.transactions.shared.easypay

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

interface EasyPayTransactionUseCases {

    interface CancelPrepareEasyPayTransaction :
        BaseUseCase<EasyPayTransactionParam, Either<Failure, Unit>>

    /**
     * The value class wraps the ID string, so callers cannot pass a bare String where the
     * parameter is expected.
     */
    @JvmInline
    value class EasyPayTransactionParam(val transactionId: String)
}
