/*
 * Reads the selected account id from preferences, under the key that SetSelectedAccountIdUseCase
 * writes.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetSelectedAccountIdUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.GetSelectedAccountId {
    override suspend fun execute(): String {
        // The read runs on the IO dispatcher; if no id is stored, the given default is returned.
        return withContext(Dispatchers.IO) { preferencesRepository.getString("selected_account_id", "") }
    }
}
