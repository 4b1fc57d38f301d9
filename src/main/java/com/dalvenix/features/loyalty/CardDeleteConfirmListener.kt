package com.dalvenix.features.loyalty

import androidx.fragment.app.FragmentResultListener

// Deletes the card once the action bottom sheet reports the delete action code
internal inline fun CardDeleteConfirmListener(
    activity: LoyaltyCardsActivity,
    card: MyLoyaltyCard
): FragmentResultListener {
    // A missing key reads as 0, and every code other than the one below is ignored.
    return FragmentResultListener { _, result ->
        when (result.getInt("actionBottomSheet_key_action_code")) {
            // Deletes the card captured when this listener was created.
            4792 -> activity.viewModel.run { onCardDeleteConfirmed(card) }
        }
    }
}
