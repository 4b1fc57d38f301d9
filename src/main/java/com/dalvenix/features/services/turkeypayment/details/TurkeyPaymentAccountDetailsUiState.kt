/*
 * Form state for the account details screen, with flags derived from the name, the IBAN and the
 * IBAN error.
 */
package com.dalvenix.features.services.turkeypayment.details

data class TurkeyPaymentAccountDetailsUiState(
    val partnerId: String? = null,
    val partnerParams: String? = null,
    val name: String? = null,
    val iban: String? = null,
    val showIbanError: Boolean = false,
) {
    /**
     * "A" counts as too short, but a null or blank name does not; blank only blocks submit.
     */
    val nameTooShort = !name.isNullOrBlank() && name.length < 2
    val canSubmit = !name.isNullOrBlank() && !nameTooShort && !iban.isNullOrBlank() && !showIbanError

    companion object
}
