/*
 * Fetches a transaction for the given string through the repository's API service, switching to
 * the IO dispatcher so callers can suspend from the main thread.
 */
package com.dalvenix.libraries.nikulipe.usecases

import com.dalvenix.libraries.nikulipe.NikulipeTransactionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetNikulipeTransactionUseCase(val repository: NikulipeTransactionRepository) :
    NikulipeUseCases.GetNikulipeTransaction {
    override suspend fun execute(params: String) = withContext(Dispatchers.IO) {
        repository.apiService.fetchTransaction(params)
    }
}
