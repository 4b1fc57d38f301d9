/*
 * Declares the wallet use-case contracts; each binds one input type, or none for the output-only
 * kind, to an Either that holds a Failure or the result.
 */
package com.dalvenix.libraries.wallet.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.wallet.HomeWalletStatus
import com.dalvenix.libraries.wallet.WalletStatus

interface WalletUseCases {

    /**
     * Wraps the currency code so it cannot be confused with other String arguments, usually
     * without allocating a wrapper object at runtime.
     */
    @JvmInline
    value class GetWalletStatusParam(val currencyIsoCode: String)

    interface GetWalletStatus : BaseUseCase<GetWalletStatusParam, Either<Failure, WalletStatus>>

    interface GetStatus : BaseUseCase<Boolean, Either<Failure, HomeWalletStatus>>

    interface CreateUserWallet : BaseUseCase<Currency, Either<Failure, Unit>>

    interface GetTransactionStatus : BaseOutputUseCase<Either<Failure, String>>

    interface GetExchangeRateActiveCurrencies :
        BaseOutputUseCase<Either<Failure, List<Currency>>>
}
