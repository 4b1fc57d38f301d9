/*
 * Builds one SettingsUiState in start and then changes it piece by piece through updateState as
 * the screen resumes, a territory is picked or biometrics are toggled. One-off navigation and
 * bottom sheets go out as SettingsAction events through emitEvent. Work that calls use cases runs
 * inside launchWithLoading. Each updateState handler copies the current state with it?.copy, so it
 * changes nothing until start has set a state. profile and settings keep what start last read, and
 * callers can read them. updateLanguage is a suspend function that the caller runs, and it changes
 * this device only after the account update returns a value.
 */
package com.dalvenix.features.settings

import android.widget.CompoundButton
import com.dalvenix.libraries.biometric.BiometricsManager
import com.dalvenix.libraries.cardactions.CardStatus
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.iban.usecases.IbanUseCases
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.profile.ProfileResponse
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.Territory
import com.dalvenix.libraries.territory.UpdateTerritoryModel
import com.dalvenix.libraries.territory.usecases.TerritoryUseCases

/**
 * The settings screen: the profile header, language, territory, biometrics, the IBAN section and a
 * blocked card, read from the profile, the settings and this device.
 */
class SettingsViewModel(
    val dispatchers: CoroutineDispatchers,
    val languageManager: LanguageManager,
    private val userDataRepository: UserDataRepository,
    private val biometricsManager: BiometricsManager,
    private val userDataExistsUseCase: UserUseCases.GetUserDataExists,
    private val settingsUseCase: SettingsUseCases.GetSettings,
    private val updateLanguageUseCase: SettingsUseCases.UpdateLanguage,
    private val territoriesUseCase: TerritoryUseCases.GetTerritoriesAndSelectDefault,
    private val updateSelectedTerritoryUseCase: TerritoryUseCases.UpdateSelectedTerritory,
    private val virtualIbanAccountDataUseCase: IbanUseCases.GetVirtualIbanAccountData,
    private val personalInfoStatusUseCase: ProfileUseCases.GetUserPersonalInfoStatus,
    private val profileUseCase: ProfileUseCases.GetProfile,
    private val blockedCardInfoUseCase: ProfileUseCases.GetBlockedCardInfo,
    private val updateBlockedCardInfoUseCase: ProfileUseCases.UpdateBlockedCardInfo,
    private val territoryUseCase: GetTerritoryUseCase,
) : BaseViewModel2<SettingsUiState, SettingsAction>() {

    /**
     * Written by start only for a registered user, so a start for a user who isn't registered
     * leaves any earlier value in place. It is null when the profile use case, or
     * getOrHandleFailure, gives null.
     */
    var profile: ProfileResponse? = null
        private set
    /**
     * Replaced on every start. It is null when the settings use case, or getOrHandleFailure, gives
     * null.
     */
    var settings: Settings? = null
        private set

    /**
     * The registered-user check that start uses to decide whether to load the profile, territory,
     * blocked card and biometric availability.
     */
    fun userDataExists(): Boolean = userDataExistsUseCase()

    /**
     * A separate question from userDataExists: it asks the repository whether the stored user data
     * is valid.
     */
    fun isUserLoggedIn(): Boolean = userDataRepository.isUserDataValid()

    /** Loads the settings and, for a registered user, the profile and the blocked card. */
    fun start(forceUpdate: Boolean) = launchWithLoading {
        // forceUpdate is passed straight to the settings use case. Settings are read for every
        // user, registered or not.
        settings = settingsUseCase(forceUpdate)?.let { getOrHandleFailure(it) }
        val registered = userDataExists()
        if (registered) {
            profile = profileUseCase()?.let { getOrHandleFailure(it) }
            // Runs before blockedCardInfoUseCase is read in the state below, so that read comes
            // after this update.
            updateBlockedCardInfoUseCase.execute()
        }
        // A local val copy of the mutable property, so the null checks below can smart cast it.
        // The compiler can't smart cast a var property.
        val profile = profile
        setState(
            SettingsUiState(
                // The IBAN section needs a profile and a territory that offers virtual IBANs.
                shouldShowMyIbanSection = profile != null &&
                    settings?.countryConfiguration?.any { it.transactionMethodCode == VIRTUAL_IBAN_METHOD } == true,
                territory = if (registered) territoryUseCase() else null,
                language = languageManager.loadLanguage(),
                isBiometricAvailable = registered && biometricsManager.isBiometricAvailable(),
                isBiometricEnabled = biometricsManager.isBiometricEnabled(),
                profile = profile?.let {
                    // For first name "Ana" and an empty last name, "Ana " trims to "Ana". With
                    // both names empty the name is an empty string.
                    ProfileUiState(
                        name = "${it.firstName} ${it.lastName}".trim(),
                        email = it.email,
                        phoneNumber = it.phoneNumber,
                        cardStatus = CardStatus.fromCode(it.cardStatus),
                        profileStatus = it.profileStatus,
                        profileStatusInformation = it.profileStatusInformation,
                    )
                },
                blockedCardName = if (registered) blockedCardInfoUseCase()?.cardName else null,
            )
        )
    }

    /** Biometrics may have been turned on or off elsewhere. */
    fun onResume() {
        // Rereads the flag because it may have changed while the screen was away, for example
        // after the enroll screen opened by onBiometricToggled.
        updateState { it?.copy(isBiometricEnabled = biometricsManager.isBiometricEnabled()) }
    }

    fun onTerritoriesTapped() = launchWithLoading {
        // A null list ends the coroutine without an event, so the picker does not open.
        val territories = territoriesUseCase(false)?.let { getOrHandleFailure(it) } ?: return@launchWithLoading
        // The picker gets the territory selected now, from territoryUseCase, next to the full
        // list.
        emitEvent(SettingsAction.ShowTerritoriesPicker(territoryUseCase(), territories))
    }

    /** Saves the territory through the API and on this device, then closes the picker. */
    fun onTerritoryChanged(territory: Territory, onFinish: () -> Unit) = launchWithLoading {
        // The result of the update is not checked. The state and onFinish follow whatever it
        // returns.
        updateSelectedTerritoryUseCase(UpdateTerritoryModel(territory))
        updateState { it?.copy(territory = territory) }
        // Called inside the coroutine, after the state holds the new territory.
        onFinish()
    }

    /** The IBAN when the profile is verified, else the sheet that says why there is none. */
    fun onMyIbanTapped() = launchWithLoading {
        // A null status ends the coroutine, so no sheet is shown.
        val status = personalInfoStatusUseCase() ?: return@launchWithLoading
        // Statuses not matched by name fall to the else branch. One with requiresAction set gets
        // the not-verified sheet, and any other gets the not-eligible sheet.
        emitEvent(
            when (status) {
                is PersonalInfoStatus.VerificationInProgress,
                is PersonalInfoStatus.ManualVerificationInProgress -> SettingsAction.OpenIbanVerificationInProgressBottomSheet
                is PersonalInfoStatus.VerificationRejected -> SettingsAction.OpenIbanVerificationRejectedBottomSheet
                is PersonalInfoStatus.Verified -> {
                    // Null IBAN data ends the coroutine with no event.
                    val data = virtualIbanAccountDataUseCase()?.let { getOrHandleFailure(it) } ?: return@launchWithLoading
                    // If the profile is verified but there is no IBAN, this emits the not-eligible
                    // sheet and returns, so the outer emitEvent never runs for this case.
                    val iban = data.iban ?: return@launchWithLoading emitEvent(SettingsAction.OpenIbanNotEligibleBottomSheet)
                    // The owner name is built like the profile name: a missing part becomes empty
                    // before the trim. A missing BIC is sent as an empty string.
                    SettingsAction.OpenMyIbanBottomSheet(
                        "${data.firstName.orEmpty()} ${data.lastName.orEmpty()}".trim(), iban, data.bic.orEmpty()
                    )
                }
                else -> if (status.requiresAction) SettingsAction.OpenIbanNotVerifiedBottomSheet
                else SettingsAction.OpenIbanNotEligibleBottomSheet
            }
        )
    }

    fun onVerifyProfileTapped() = emitEvent(SettingsAction.OpenProfileVerificationScreen)

    /**
     * The button argument is not used. Its place keeps the (CompoundButton, Boolean) shape of a
     * checked-change listener.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onBiometricToggled(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            // Turning the switch on only asks to open enrolment. isBiometricEnabled is left alone
            // here and is reread in onResume.
            emitEvent(SettingsAction.NavigateToBiometricsEnroll)
        } else {
            // Turning it off clears the stored biometric data and sets the flag to false at once,
            // with no navigation.
            biometricsManager.clearBiometricData()
            updateState { it?.copy(isBiometricEnabled = false) }
        }
    }

    /** Sets the language of the account, then on this device, and reloads the screens. */
    suspend fun updateLanguage(language: Language) {
        // When the account update, or getOrHandleFailure, gives null, the method returns before
        // anything on this device changes.
        updateLanguageUseCase(language.cultureName)?.let { getOrHandleFailure(it) } ?: return
        setIdle()
        // The language is stored as JSON of Language under the key "language" in the manager's
        // preferences.
        languageManager.preferencesRepository.putString("language", json.encodeToString(Language.serializer(), language))
        languageManager.applyLanguage(language)
        // Emitted only after the language has been saved and applied, so the screens reload in the
        // new language.
        emitEvent(SettingsAction.ReloadLanguage)
    }

    /**
     * Private, so VIRTUAL_IBAN_METHOD is used only by start's IBAN check.
     */
    private companion object {
        /** The transaction method code of a top-up to a virtual IBAN. */
        const val VIRTUAL_IBAN_METHOD = 16
    }
}
