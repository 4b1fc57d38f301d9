package com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata

import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserProfileInfo

/**
 * Data class representing the UI state for confirming partner data.
 * @property userProfileInfo The user's profile information, which may be null if not available.
 */
data class ConfirmPartnerDataUiState(
    val userProfileInfo: UserProfileInfo?
)
