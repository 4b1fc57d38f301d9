/*
 * Contract for producing a digit code from an amount and a currency ISO code, returning either a
 * Failure or a payment response.
 */
package com.dalvenix.features.topup.easypay.domain

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

interface EasyPayUseCases {
    interface GenerateTenDigitCode : BaseUseCase<GenerateTenDigitCodeParams, Either<Failure, EasyPayPaymentResponse>>

    data class GenerateTenDigitCodeParams(val amount: Double, val currencyIsoCode: String)
}
