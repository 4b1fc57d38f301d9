/*
 * Lists every action the settings feature can ask for, as a sealed interface so a when over it can
 * cover all cases. Objects carry no data, while data classes carry what the target screen or
 * picker needs.
 */
package com.dalvenix.features.settings

import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.profile.ProfileResponse
import com.dalvenix.libraries.territory.Territory

sealed interface SettingsAction {
    data object OpenCardsScreen : SettingsAction
    data object OpenChangePinScreen : SettingsAction
    data object ShowCreateProfileDialog : SettingsAction
    data class NavigateToEditPersonalDetails(val profileResponse: ProfileResponse) : SettingsAction
    /**
     * The languages are typed as ArrayList, unlike the List used for territories below; data class
     * equality compares list contents.
     */
    data class ShowLanguagePicker(val selectedLanguage: Language, val languages: ArrayList<Language>) : SettingsAction
    data class ShowTerritoriesPicker(val selectedTerritory: Territory, val territories: List<Territory>) : SettingsAction

    data object LanguageChanged : SettingsAction
    data object ReloadLanguage : SettingsAction

    data object NavigateToBiometricsEnroll : SettingsAction
    data object OpenProfileVerificationScreen : SettingsAction
    /**
     * Each of these four IBAN states has its own payload-free object, and only
     * OpenMyIbanBottomSheet carries values to display.
     */
    data object OpenIbanNotEligibleBottomSheet : SettingsAction
    data object OpenIbanNotVerifiedBottomSheet : SettingsAction
    data object OpenIbanVerificationInProgressBottomSheet : SettingsAction
    data object OpenIbanVerificationRejectedBottomSheet : SettingsAction
    data class OpenMyIbanBottomSheet(val accountOwner: String, val iban: String, val bic: String) : SettingsAction
}
