/*
 * Adds a loyalty card from a typed name and number: onAddTapped sends them to the repository in a
 * coroutine and publishes the created card through cardLiveData.
 */
package com.dalvenix.features.loyalty.other

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.loyalty.LoyaltyCardsRepository
import com.dalvenix.features.loyalty.MyLoyaltyCard
import com.dalvenix.libraries.core.BaseViewModel
import kotlinx.coroutines.launch

class OtherLoyaltyCardViewModel(
    private val repository: LoyaltyCardsRepository
) : BaseViewModel() {

    /**
     * Set only after a successful add; a failed add leaves the previous value untouched.
     */
    val cardLiveData = MutableLiveData<MyLoyaltyCard>()

    fun onAddTapped(cardNumber: String, cardName: String) {
        viewModelScope.launch {
            val result = repository.addCard(
                cardName,
                cardNumber,
                null,
                null,
                null,
                null
            )
            // Unwraps the result; a failure yields null and is handled by the base view model
            val card: MyLoyaltyCard = getOrHandleFailure(result, null) ?: return@launch
            cardLiveData.value = card
            // Reached only when a card came back, because the early return above skips this on
            // failure.
            hideLoading()
        }
    }
}
