/*
 * Groups the Binance use-case contracts; GetBinanceTransaction takes a String input and returns
 * either a Failure or a BinanceTransaction.
 */
package com.dalvenix.features.services.binance.usecases

import com.dalvenix.features.services.binance.BinanceTransaction
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

interface BinanceUseCases {
    interface GetBinanceTransaction : BaseUseCase<String, Either<Failure, BinanceTransaction>>
}
