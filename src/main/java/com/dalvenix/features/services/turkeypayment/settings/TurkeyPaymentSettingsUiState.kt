/*
 * Immutable settings-screen state: a partner id, its ordered accounts and a nullable partner
 * params string.
 */
package com.dalvenix.features.services.turkeypayment.settings

import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount

data class TurkeyPaymentSettingsUiState(
    val partnerId: String,
    val turkeyPaymentAccounts: List<TurkeyPaymentAccount>,
    val partnerParams: String?
)
