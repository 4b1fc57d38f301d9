/*
 * Fetches payout requirements for a country and transaction method by calling the API on the IO
 * dispatcher and returning its Either list directly.
 */
package com.dalvenix.features.payout.easypay.domain

import com.dalvenix.features.payout.easypay.data.RequirementsParams
import com.dalvenix.features.payout.easypay.data.RequirementsResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GetRequirementsUseCase(
    private val repository: EasyPayPayoutRepository
) : EasyPayPayoutUseCases.GetRequirements {
    override suspend fun invoke(
        params: RequirementsParams
    ): Either<Failure, List<RequirementsResponse>> {
        return withContext(Dispatchers.IO) {
            // The method is sent as its transactionMethodCode, not the object itself, and the API
            // result is returned without mapping.
            repository.apiService.getRequirements(
                countryCode = params.countryCode,
                transactionMethod = params.transactionMethod.transactionMethodCode
            )
        }
    }
}
