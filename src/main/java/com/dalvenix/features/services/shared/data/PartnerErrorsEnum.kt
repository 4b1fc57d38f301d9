package com.dalvenix.features.services.shared.data

import androidx.annotation.StringRes
import com.dalvenix.features.services.R

/**
 * Partner payment errors the API answers with these codes; each has the title and message of the
 * partner error dialog (BasePartnerActivity fills the message's partner name and amount).
 */
enum class PartnerErrorsEnum(val code: Int, @StringRes val titleResId: Int, @StringRes val messageResId: Int) {
    INVALID_USER(10110, R.string.partner_errors_invalid_user_title, R.string.partner_errors_invalid_user_message),
    MAX_AMOUNT_EXCEEDED(10111, R.string.partner_errors_max_amount_exceeded_title, R.string.partner_errors_max_amount_exceeded_message),
    RETRY_LATER(10112, R.string.partner_errors_retry_later_title, R.string.partner_errors_retry_later_message),
    INSUFFICIENT_BALANCE(10113, R.string.partner_errors_insufficient_balance_title, R.string.partner_errors_insufficient_balance_message),
    DALVENIX_ERROR(10114, R.string.partner_errors_dalvenix_error_title, R.string.partner_errors_dalvenix_error_message),
    PARTNER_ERROR(10115, R.string.partner_errors_partner_error_title, R.string.partner_errors_partner_error_message),
    ENTITY_SPECIFIC_ERROR(10116, R.string.partner_errors_entity_specific_error_title, R.string.partner_errors_entity_specific_error_message),
    UNKNOWN_ERROR(10117, R.string.partner_errors_unknown_error_title, R.string.partner_errors_unknown_error_message),
}
