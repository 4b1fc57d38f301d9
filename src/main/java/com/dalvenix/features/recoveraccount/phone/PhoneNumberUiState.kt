/*
 * Carries one phone number that may be null; equality compares that value.
 */
package com.dalvenix.features.recoveraccount.phone

data class PhoneNumberUiState(
    val phoneNumber: String?
)
