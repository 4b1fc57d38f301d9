/*
 * Holds the home menu's visibility flags and optional support phone number.
 */
package com.dalvenix.features.home.menu

data class HomeMenuUiState(
        val isAffiliateVisible: Boolean,
        val isConfigVisible: Boolean,
        val isNewsVisible: Boolean,
        val customerSupportPhoneNumber: String?
)
