/*
 * Adds only a flag recording whether the activity has already seeded this view model's state.
 */
package com.dalvenix.features.aircashcards.googlewallet.success

import com.dalvenix.libraries.core.base.BaseViewModel2

class AddCardToGoogleWalletSuccessViewModel :
    BaseViewModel2<AddCardToGoogleWalletSuccessState, AddCardToGoogleWalletSuccessEvent>() {
    var initialized = false
}
