/*
 * Models the home screen as a closed set of two states: a registered user, carrying feed, account,
 * wallet, block, onboarding and profile data, or an unregistered user with no data.
 */
package com.dalvenix.features.home

import com.dalvenix.features.home.feed.FeedItem
import com.dalvenix.libraries.profile.ProfileStatus
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.HomeWalletStatus

sealed interface HomeUiState {
    data class RegisteredUserUi(
        val feedItems: List<FeedItem>,
        val shownAccount: Account?,
        val walletStatus: HomeWalletStatus?,
        val isUserBlocked: Boolean?,
        val onboardingAnimations: List<*>,
        val currentAnimationIndex: Int,
        val profileStatus: ProfileStatus?,
        val profileName: String,
    ) : HomeUiState {
        /**
         * Set once at construction; a name of only spaces, such as "  ", counts as absent.
         */
        val hasProfileName: Boolean = profileName.isNotBlank()
    }

    class UnregisteredUserUi: HomeUiState
}
