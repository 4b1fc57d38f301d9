/*
 * Holds the card shown on the settings screen and renames it. setName sends the new name to the
 * API on the background dispatcher, and only on success does it publish a copy of the card with
 * that name.
 */
package com.dalvenix.features.aircashcards.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashcards.DalvenixCardsRepository
import com.dalvenix.features.aircashcards.SetNameBody
import com.dalvenix.features.aircashcards.list.CardDetails
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import kotlinx.coroutines.launch

internal class DalvenixCardSettingsViewModel(
    private val repository: DalvenixCardsRepository,
    private val dispatchers: CoroutineDispatchers
) : BaseViewModel() {
    internal val cardDetails = MutableLiveData<CardDetails?>()

    fun setName(cardName: String) {
        viewModelScope.launch(dispatchers.background) {
            // With no card loaded, the rename is dropped.
            val card = cardDetails.value ?: return@launch

            val result = repository.apiService.setCardName(SetNameBody(card.cardId, cardName))
            // A null here ends the call and leaves the card unchanged.
            getOrHandleFailure(result, null) ?: return@launch

            // postValue is used because this runs off the main thread. The activity's observer
            // then redraws and refreshes its result.
            card.run {
                cardDetails.postValue(CardDetails(
                    cardId = cardId,
                    cardDesign = cardDesign,
                    cardName = cardName,
                    nameOnCard = nameOnCard,
                    bin = bin,
                    last4Digits = last4Digits,
                    expiryDate = expiryDate,
                    currencyISOCode = currencyISOCode
                ))
            }
        }
    }
}
