/*
 * Use case that returns the virtual IBAN account data by passing the repository's apiService
 * result through unchanged.
 */
package com.dalvenix.libraries.iban.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.iban.VirtualIbanAccountDataResponse

class GetVirtualIbanAccountDataUseCase(private val repository: BankTransactionRepository) :
    IbanUseCases.GetVirtualIbanAccountData {
    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    override suspend fun execute(): Either<Failure, VirtualIbanAccountDataResponse> =
        repository.apiService.getVirtualIbanBankAccountData()
}
