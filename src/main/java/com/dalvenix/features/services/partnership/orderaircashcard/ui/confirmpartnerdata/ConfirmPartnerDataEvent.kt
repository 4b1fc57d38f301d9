package com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed interface ConfirmPartnerDataEvent {

    /**
     * Event to show a confirmation dialog with the provided content.
     * @param content A map containing the dialog's content.
     */
    data class ShowConfirmationDialog(
        val content: Map<Int, String>
    ) : ConfirmPartnerDataEvent

    /**
     * Event to show a success dialog after ordering a card.
     */
    object ShowCardOrderSuccessDialog : ConfirmPartnerDataEvent

}
