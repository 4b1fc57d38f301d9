/*
 * Reacts to results returned to the cards list screen: for codes 10, 11 and 12 it may record a
 * selection result on the activity, then has its view model prepare and run a card reload.
 */
package com.dalvenix.features.cards

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class CardsListResultHandler(private val activity: CardsListActivity) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Results without a data intent are ignored, whatever their code.
        result.data?.let { data ->
            val cardId = data.getStringExtra("com.dalvenix.features.cards.extra.selectedcardid")
            val cardTitle = data.getStringExtra("com.dalvenix.features.cards.extra.selectedcardname")

            // Each handled result code reloads the card list without a loading indicator.
            when (result.resultCode) {
                // Any other result code leaves both the list and the selection untouched.
                10 -> {
                    activity.viewModel.prepareCardsReload()
                    activity.viewModel.getCards(false)
                }
                11 -> {
                    activity.setSelectionResult(70, cardId, cardTitle)
                    activity.viewModel.prepareCardsReload()
                    activity.viewModel.getCards(false)
                }
                12 -> {
                    // Code 12 forwards only the card id and passes null in place of the title.
                    activity.setSelectionResult(80, cardId, null)
                    activity.viewModel.prepareCardsReload()
                    activity.viewModel.getCards(false)
                }
            }
        }
    }
}
