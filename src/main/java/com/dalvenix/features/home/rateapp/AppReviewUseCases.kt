/*
 * Declares the send-review use case: review string in, failure or unit out.
 */
package com.dalvenix.features.home.rateapp

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase

internal interface AppReviewUseCases {
    interface SendReview : BaseUseCase<String, Either<Failure, Unit>>
}
