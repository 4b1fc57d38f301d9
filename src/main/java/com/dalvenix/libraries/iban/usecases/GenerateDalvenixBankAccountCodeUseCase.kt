package com.dalvenix.libraries.iban.usecases

/**
 * Contract: takes no input and yields Either of Failure or BankAccountCode.
 */
class GenerateDalvenixBankAccountCodeUseCase : IbanUseCases.GenerateDalvenixBankAccountCode
