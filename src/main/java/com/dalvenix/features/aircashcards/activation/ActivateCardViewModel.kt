/*
 * Connects a card using a code the caller has already read, and reports the result through two
 * single-shot events. onCodeRead shows loading, builds the request and calls the repository's API.
 * A non-null response is posted to successEvent. Failures that reach handleFailure hide loading
 * and are posted to failureEvent.
 */
package com.dalvenix.features.aircashcards.activation

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashcards.DalvenixCardsRepository
import com.dalvenix.features.aircashcards.CardJoinType
import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.features.aircashcards.ConnectCardBody
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.SingleLiveEvent
import kotlinx.coroutines.launch
import java.util.Locale

class ActivateCardViewModel(private val repository: DalvenixCardsRepository) : BaseViewModel() {

    val successEvent = SingleLiveEvent<CardResponse>()
    val failureEvent = SingleLiveEvent<Failure>()

    fun onCodeRead(digitalCode: String, cardGuid: String, type: CardJoinType) {
        // A blank guid such as "" or "  " sends cardId as null rather than as an empty id.
        val cardRowId = if (cardGuid.isBlank()) null else cardGuid

        showLoading()
        viewModelScope.launch {
            // Locale.ROOT keeps upper-casing independent of the device language, so "ab12" becomes
            // "AB12".
            val body = ConnectCardBody(
                cardId = cardRowId,
                connectionCode = digitalCode.uppercase(Locale.ROOT),
                joinTypeCode = type.value
            )
            val response = repository.apiService.connectCard(body).getOrHandleFailure()
            // On a null response this block neither hides loading nor posts an event.
            if (response != null) {
                successEvent.value = response
                hideLoading()
            }
        }
    }

    override fun handleFailure(failure: Failure) {
        hideLoading()
        failureEvent.value = failure
    }
}
