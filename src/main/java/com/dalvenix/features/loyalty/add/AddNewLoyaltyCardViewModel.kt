/*
 * Fetches loyalty card types from the repository's API service in a coroutine scoped to the view
 * model and publishes them through cards. Loading is hidden only when a list comes back.
 */
package com.dalvenix.features.loyalty.add

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.loyalty.LoyaltyCardType
import com.dalvenix.features.loyalty.LoyaltyCardsRepository
import com.dalvenix.libraries.core.BaseViewModel
import kotlinx.coroutines.launch

class AddNewLoyaltyCardViewModel(
    private val repository: LoyaltyCardsRepository
) : BaseViewModel() {
    val cards = MutableLiveData<List<LoyaltyCardType>>()

    /**
     * Nothing loads until the screen calls this. Each call starts a new request, and a successful
     * one replaces the value in cards.
     */
    fun start() {
        viewModelScope.launch {
            // A null result means the failure was already handled
            getOrHandleFailure(repository.apiService.getLoyaltyCards(), null)?.also { cards ->
                hideLoading()
                this@AddNewLoyaltyCardViewModel.cards.value = cards
            }
        }
    }
}
