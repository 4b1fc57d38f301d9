/*
 * Declares the payout use case contracts and their parameters: a requirements lookup returning a
 * list, a withdrawal initialization yielding a transaction, and a confirmation yielding Unit, each
 * result being an Either with Failure on the left.
 */
package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.features.payout.easypay.data.RequirementsParams
import com.dalvenix.features.payout.easypay.data.RequirementsResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

public interface EasyPayPayoutUseCases {
    public interface GetRequirements :
        BaseUseCase<RequirementsParams, Either<Failure, List<RequirementsResponse>>>

    public interface InitializeWithdraw :
        BaseUseCase<InitializeWithdrawParams, Either<Failure, EasyPayPayoutTransaction>>

    /**
     * Amount is a plain Double; InitializeWithdrawUseCase pairs it with currencyIsoCode to build
     * Money values.
     */
    public data class InitializeWithdrawParams(
        val amount: Double,
        val currencyIsoCode: String
    )

    public interface ConfirmWithdraw : BaseUseCase<WithdrawParams, Either<Failure, Unit>>

    public data class WithdrawParams(
        val transactionId: String,
        val amount: Double,
        val currencyIsoCode: String
    )
}
