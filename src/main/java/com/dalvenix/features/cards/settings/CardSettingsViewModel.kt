/*
 * Handles the card settings screen's delete, rename and primary-card actions. Each method runs a
 * repository API call on the IO dispatcher inside launchWithLoading, then maps the Either result:
 * Left goes to showFailure, Right emits a CardSettingsEvent. Delete and primary-card changes first
 * read the card from state and do nothing if none is loaded. Rename also writes the new name into
 * the state's card on success.
 */
package com.dalvenix.features.cards.settings

import com.dalvenix.features.cards.CardsRepository
import com.dalvenix.features.cards.CreditCardFeatureRequest
import com.dalvenix.features.cards.CreditCardRenameRequest
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CardSettingsViewModel(
    val repository: CardsRepository
) : BaseViewModel2<CardSettingsUiState, CardSettingsEvent>() {

    fun onCardDeleteConfirmed(cardId: String) {
        launchWithLoading {
            // Returns before any API call when no card is in state, because the success dialog
            // needs that card.
            val desiredCard = state.value?.creditCard ?: return@launchWithLoading
            val result = withContext(Dispatchers.IO) {
                repository.apiService.deleteCreditCard(cardId)
            }

            when (result) {
                is Either.Left -> showFailure(result.value)
                is Either.Right -> emitEvent(CardSettingsEvent.ShowDeleteSuccessDialog(desiredCard))
            }
        }
    }

    fun onCardNameChanged(cardId: String, name: String) {
        launchWithLoading {
            val result = withContext(Dispatchers.IO) {
                repository.apiService.renameCreditCard(
                    request = CreditCardRenameRequest(
                        userCardName = name,
                        userCreditCardId = cardId
                    )
                )
            }

            when (result) {
                is Either.Left -> showFailure(result.value)
                is Either.Right -> {
                    // The renamed card is taken from the state as it was before the update
                    val renamedCard = state.value?.creditCard?.copy(name = name)
                    updateState {
                        it?.copy(creditCard = renamedCard)
                    }
                    // Emitted after updateState, so observers receiving this event already see the
                    // renamed card in state.
                    emitEvent(CardSettingsEvent.ChangeCardName(cardId, name))
                }
            }
        }
    }

    fun onPrimaryCardChanged(isChecked: Boolean) {
        launchWithLoading {
            // The API request uses the id of the card held in state rather than a parameter.
            val desiredCard = state.value?.creditCard ?: return@launchWithLoading
            val result = withContext(Dispatchers.IO) {
                repository.apiService.featureCreditCard(
                    CreditCardFeatureRequest(
                        isDefault = isChecked,
                        userCreditCardId = desiredCard.id
                    )
                )
            }

            when (result) {
                is Either.Left -> {
                    // Emitted before showFailure, so the checkbox is told to revert to its
                    // previous state when the change fails.
                    emitEvent(CardSettingsEvent.RevertCheckBoxState)
                    showFailure(result.value)
                }
                is Either.Right -> emitEvent(CardSettingsEvent.ShowSnackbarMessage(isChecked))
            }
        }
    }
}
