/*
 * Holds the e-mail text that the fragment validates and renders.
 */
package com.dalvenix.features.recoveraccount.email

internal data class EnterEmailUiState(
    val email: String,
)
