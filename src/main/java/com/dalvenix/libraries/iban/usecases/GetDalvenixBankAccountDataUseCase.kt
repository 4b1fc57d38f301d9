/*
 * Use case that fetches the bank account data through the repository's apiService and returns its
 * Either unchanged.
 */
package com.dalvenix.libraries.iban.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.iban.BankTransactionRepository
import com.dalvenix.libraries.iban.DalvenixBankAccountDataResponse

/**
 * Contract: takes no input and yields Either of Failure or DalvenixBankAccountDataResponse.
 */
class GetDalvenixBankAccountDataUseCase(private val repository: BankTransactionRepository) :
    IbanUseCases.GetDalvenixBankAccountData {
    /**
     * Each call invokes the service method again; nothing is cached or mapped here.
     */
    override suspend fun execute(): Either<Failure, DalvenixBankAccountDataResponse> =
        repository.apiService.getDalvenixBankAccountData()
}
