/*
 * Holds the chosen amount, phone number, validity flags and preselected contact for the telecom
 * partner form.
 */
package com.dalvenix.features.services.telecom

import com.dalvenix.libraries.phoneinput.contacts.SelectedContact

internal data class TelecomPartnerUiState(
    val selectedAmount: Double?,
    val selectedPhoneNumber: String?,
    val isFirstTime: Boolean,
    val isValidPhoneNumber: Boolean,
    val preselectedContact: SelectedContact?
) {
    /**
     * Evaluated once at construction, so each copy() recomputes it; it needs an amount, a
     * non-blank number and isValidPhoneNumber.
     */
    val isValid: Boolean = selectedAmount != null
            && selectedPhoneNumber != null
            && !selectedPhoneNumber.isBlank()
            && isValidPhoneNumber
}
