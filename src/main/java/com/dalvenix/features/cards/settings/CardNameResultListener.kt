package com.dalvenix.features.cards.settings

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

// Passes a new card name returned as a fragment result on to the view model
class CardNameResultListener(
    private val activity: CardSettingsActivity,
    private val cardId: String
) : FragmentResultListener {

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle
    ) {
        // A missing action code reads as 0. Only 333 is acted on, and a result without a name is
        // dropped.
        when (result.getInt("keyActionCode")) {
            333 -> {
                result.getString("keyName")?.let { name ->
                    activity.viewModel.onCardNameChanged(cardId, name)
                }
            }
        }
    }
}
