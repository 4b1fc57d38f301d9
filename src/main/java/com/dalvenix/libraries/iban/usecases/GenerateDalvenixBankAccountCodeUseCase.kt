/*
 * Use case that produces a BankAccountCode by delegating straight to the repository's apiService,
 * taking no input and not processing the result.
 */
package com.dalvenix.libraries.iban.usecases

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.iban.BankAccountCode
import com.dalvenix.libraries.iban.BankTransactionRepository

class GenerateDalvenixBankAccountCodeUseCase(private val repository: BankTransactionRepository) :
    IbanUseCases.GenerateDalvenixBankAccountCode {
    override suspend fun execute(): Either<Failure, BankAccountCode> =
        repository.apiService.generateDalvenixBankAccountCode()
}
