/*
 * The screen's single render state: whether the next button is enabled.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata

data class CheckPartnerDataUiState(
    val isNextButtonEnabled: Boolean
)
