/*
 * Applies a cards UI state to the activity. The cards go to the list adapter and the status fields
 * are stored on the activity. A card id passed in at launch is used once, and the rest of the
 * state is applied in a lifecycle coroutine.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.aircashcards.settings.DalvenixCardSettingsActivity

/**
 * Renders a new cards state. When a card id was handed over, pages to that card
 * and, if requested, opens the settings of that active card.
 */
internal fun DalvenixCardsActivity.setState(
    state: DalvenixCardsUiState?,
) {
    if (state == null) return

    adapter.submitList(state.cards)
    personalInfoStatus = state.personalInfoStatus
    pendingPinChange = state.openCardPin

    val transactionsCardId = transactionsCardsExtra
    if (transactionsCardId != null) {
        // The id is cleared before the search, so the paging and settings launch happen at most
        // once, even if no card matches it.
        transactionsCardsExtra = null

        state.cards
            .withIndex()
            .firstOrNull { (_, card) -> card.details.cardId == transactionsCardId }
            ?.also { (index, card) ->
                if (index < 0) return@also

                binding.pager.currentItem = index

                if (!opensSettings || card !is DalvenixCard.ActiveCard) return@also
                // The flag is reset before settings start, so the settings screen opens at most
                // once.
                opensSettings = false

                startActivityForResult(
                    Intent(this, DalvenixCardSettingsActivity::class.java).apply {
                        putExtra("extraCard", card.details)
                    },
                    38979,
                )
            }
    }

    // applyState is launched in lifecycleScope and runs only while the lifecycle is at least
    // CREATED.
    lifecycleScope.launchWhenCreated {
        applyState(state)
    }
}
