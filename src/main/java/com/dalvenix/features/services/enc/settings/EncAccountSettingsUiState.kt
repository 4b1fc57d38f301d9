/*
 * Immutable screen state holding a partner id, its Enc accounts and nullable partner parameters.
 */
package com.dalvenix.features.services.enc.settings

import com.dalvenix.features.services.enc.model.EncAccount

data class EncAccountSettingsUiState(
    val partnerId: String,
    val encAccounts: List<EncAccount>,
    val partnerParams: String?,
)
