/*
 * Wraps the review text in a request body and posts it through the repository's API service on the
 * IO dispatcher.
 */
package com.dalvenix.features.home.rateapp

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SendReviewUseCase(
    private val repository: AppReviewRepository
) : AppReviewUseCases.SendReview {

    override suspend fun invoke(input: String): Either<Failure, Unit> = withContext(Dispatchers.IO) {
        val body = AppReviewBody(input)
        // The repository only exposes apiService and adds no logic of its own.
        with(repository) { apiService.sendReview(body) }
    }
}
