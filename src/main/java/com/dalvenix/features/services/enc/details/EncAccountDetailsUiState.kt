/*
 * Immutable form state whose validation flags are computed once per instance, so each copy
 * re-evaluates them; null or blank fields are never flagged invalid, but they still block
 * submission.
 */
package com.dalvenix.features.services.enc.details

import com.dalvenix.libraries.core.constants.Constants

data class EncAccountDetailsUiState(
    val partnerId: String?,
    val partnerParams: String?,
    val name: String?,
    val invoiceEmail: String?,
    val code: String?
) {
    val isNameTooShort =
        name.isNullOrBlank().not() && name?.length?.let { it < 2 } == true

    val isInvoiceEmailInvalid: Boolean =
        invoiceEmail.isNullOrBlank().not() && invoiceEmail?.let { Constants.pattern.matches(it) } == false

    // A non-empty code is only valid with exactly 12 characters
    val isCodeInvalid: Boolean = code.isNullOrEmpty().not() && code?.length != 12

    /**
     * Example: name "Al", a 12-character code and an email matching Constants.pattern give true,
     * while a null email gives false.
     */
    val isSubmittable: Boolean =
        invoiceEmail?.let { Constants.pattern.matches(it) } == true && code?.length == 12 && name.isNullOrBlank().not() && name is String && name.length >= 2

    companion object
}
