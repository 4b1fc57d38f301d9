/*
 * Screen state whose creditCard may be null, so readers must handle that.
 */
package com.dalvenix.features.cards.settings

import com.dalvenix.libraries.core.models.CreditCard

data class CardSettingsUiState(
    val creditCard: CreditCard?
)
