/*
 * Screen state holding the referrer rows that the fragment's adapter displays.
 */
package com.dalvenix.features.registration.affiliate

data class RegistrationAffiliateUiState(val items: List<RegisterAffiliateUserUiModel>)
