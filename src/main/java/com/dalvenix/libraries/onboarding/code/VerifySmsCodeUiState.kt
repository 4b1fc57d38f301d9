/*
 * Screen state that VerifySmsCodeViewModel emits into uiState from start().
 */
package com.dalvenix.libraries.onboarding.code

data class VerifySmsCodeUiState(
    val isNumberAlreadyVerified: Boolean,
    val shouldResetTimer: Boolean,
    val status: Int?
)
