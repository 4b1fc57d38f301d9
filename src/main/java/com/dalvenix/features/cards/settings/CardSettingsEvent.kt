/*
 * Sealed set of card settings events, so a `when` over them can be exhaustive; each variant
 * carries only the card, id, name or flag it needs.
 */
package com.dalvenix.features.cards.settings

import com.dalvenix.libraries.core.models.CreditCard

sealed interface CardSettingsEvent {
    data class ShowDeleteConfirmDialog(val creditCard: CreditCard) : CardSettingsEvent
    data class ShowDeleteSuccessDialog(val creditCard: CreditCard) : CardSettingsEvent
    /**
     * Carries no data, so one shared instance serves every use.
     */
    object RevertCheckBoxState : CardSettingsEvent
    data class ShowSnackbarMessage(val isCardPrimary: Boolean) : CardSettingsEvent
    /**
     * The name may be null here, but ChangeCardName requires a non-null one.
     */
    data class ShowChangeNameBottomSheet(
        val cardId:String,
        val cardName:String?
    ) : CardSettingsEvent
    data class ChangeCardName(val cardId:String , val cardName:String) : CardSettingsEvent
}
