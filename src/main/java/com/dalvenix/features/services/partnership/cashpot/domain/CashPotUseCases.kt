/*
 * Declares the cash pot use-case contracts. Each is a BaseUseCase that takes the partner id
 * wrapped in GetCashPotParam and yields an Either of Failure or one domain model, matching a
 * CashPotRepository method.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

interface CashPotUseCases {
    /*
     * get cashpot successful deposit Info
     */
    interface GetCashPotSuccessfulDepositInfo
        : BaseUseCase<GetCashPotParam, Either<Failure, CashPotSuccessDepositInfo>>

    interface GetCashPotDepositCtaInfo
        : BaseUseCase<GetCashPotParam, Either<Failure, CashPotDepositCtaInfo>>

    interface GetCashPotCtaInfo
        : BaseUseCase<GetCashPotParam, Either<Failure, CashPotCtaInfo>>

    interface GetCashPotGameRules
        : BaseUseCase<GetCashPotParam, Either<Failure, CashPotGameRules>>

    /*
     * get cashpot winners
     */
    interface GetCashPotWinners
        : BaseUseCase<GetCashPotParam, Either<Failure, List<CashPotWinners>>>

    /**
     * Wraps the partner id so that use cases get a typed parameter instead of a bare String.
     */
    @JvmInline
    value class GetCashPotParam(val partnerId: String)
}
