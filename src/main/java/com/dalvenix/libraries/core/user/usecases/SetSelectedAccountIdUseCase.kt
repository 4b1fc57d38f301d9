/*
 * Saves the selected account id to preferences, where GetSelectedAccountIdUseCase reads it back.
 */
package com.dalvenix.libraries.core.user.usecases

import com.dalvenix.libraries.core.user.PreferencesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetSelectedAccountIdUseCase(
    private val preferencesRepository: PreferencesRepository
) : UserUseCases.SetSelectedAccountId {
    override suspend fun execute(input: String): Boolean {
        return withContext(Dispatchers.IO) {
            // The key literal must match the one in the get use case, or reads miss this write;
            // the repository's Boolean result is passed on unchanged.
            preferencesRepository.putString("selected_account_id", input)
        }
    }

}
