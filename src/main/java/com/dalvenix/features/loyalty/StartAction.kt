/*
 * Loads the user's loyalty cards on the IO dispatcher and replaces the UI state with them; a null
 * result leaves the state untouched.
 */
package com.dalvenix.features.loyalty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LoyaltyCardsViewModel.startAction() {
    val cards = withContext(Dispatchers.IO) {
        getOrHandleFailure(repository.apiService.getMyLoyaltyCards())
    } ?: return // failure already handled, keep the current state

    setState(MyLoyaltyCardsUiState(cards))
}
