/*
 * Sends results from fragments and launched activities on the settings screen to the
 * SettingsActivity view model, and the constructor's kind picks the branch each callback runs. A
 * language result is sent through the view model on its background dispatcher when the user is
 * logged in. Otherwise it is saved to preferences as JSON, applied at once and followed by a
 * ReloadLanguage event. Other fragment results start profile verification. Activity results either
 * set the biometric switch state or restart the view model without forcing an update.
 */
package com.dalvenix.features.settings

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.settings.language.ChangeLanguageBottomSheet
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.json.json
import kotlinx.coroutines.launch

/**
 * Both callbacks read the same kind, so one instance acts only on the result type its kind
 * matches; any other kind falls to that method's else branch.
 */
class SettingsResultHandler(
    private val activity: SettingsActivity,
    private val kind: Int
) : FragmentResultListener, ActivityResultCallback<ActivityResult> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            0 -> {
                // A language is read only when the action code is 48042. Any other code, or a
                // missing key, which getInt reads as 0, leaves it null, and the handler returns
                // without touching the view model.
                val selectedLanguage = if (result.getInt("keyActionCode") == 48042) {
                    with(ChangeLanguageBottomSheet.ResultOptions) { result.getSelectedLanguage() }
                } else {
                    null
                }
                if (selectedLanguage == null) {
                    return
                }
                val viewModel = activity.viewModel
                // Loading is set before the branch; the logged-out path clears it straight away
                // because its work finishes in this call.
                viewModel.setLoading()
                if (viewModel.isUserLoggedIn()) {
                    // Launched in viewModelScope, so the update is cancelled if the view model is
                    // cleared before it completes.
                    viewModel.viewModelScope.launch(viewModel.dispatchers.background) {
                        viewModel.updateLanguage(selectedLanguage)
                    }
                } else {
                    // Store the language locally, apply it and reload the screen
                    viewModel.setIdle()
                    val languageManager = viewModel.languageManager
                    // The value is written with the Language serializer so it can be read back
                    // with the same serializer; it is saved before the language is applied.
                    languageManager.preferencesRepository.putString(
                        "language",
                        json.encodeToString(Language.serializer(), selectedLanguage)
                    )
                    languageManager.applyLanguage(selectedLanguage)
                    viewModel.emitEvent(SettingsAction.ReloadLanguage)
                }
            }
            1 -> {
                // Codes other than 4812 are ignored, including a missing key, which reads as 0.
                if (result.getInt("key_action_code") != 4812) {
                    return
                }
                // No dispatcher is passed, so this runs in viewModelScope's default context,
                // unlike the language update.
                activity.viewModel.viewModelScope.launch {
                    activity.viewModel.onVerifyProfileTapped()
                }
            }
            else -> {
                if (result.getInt("key_action_code") != 4812) {
                    return
                }
                activity.viewModel.viewModelScope.launch {
                    activity.viewModel.onVerifyProfileTapped()
                }
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // A result code other than OK or CANCELED leaves both the switch and the state
            // unchanged.
            2 -> {
                if (result.resultCode == RESULT_OK) {
                    // The listener is detached before the state changes, so the switch rebuild in
                    // setupBiometricsSwitchListener is not taken as a user toggle.
                    activity.binding.settingsBiometricItemView.setOnCheckedChangeListener(null)
                    // If the current state is null, it?.copy returns null, so no flag is set.
                    activity.viewModel.updateState { it?.copy(isBiometricEnabled = true) }
                    activity.setupBiometricsSwitchListener()
                } else if (result.resultCode == RESULT_CANCELED) {
                    activity.binding.settingsBiometricItemView.setOnCheckedChangeListener(null)
                    activity.viewModel.updateState { it?.copy(isBiometricEnabled = false) }
                    activity.setupBiometricsSwitchListener()
                }
            }
            4 -> {
                if (result.resultCode == RESULT_OK) {
                    // Only a successful result restarts the view model, with forceUpdate false;
                    // any other result does nothing.
                    activity.viewModel.start(forceUpdate = false)
                }
            }
            else -> {
                if (result.resultCode == RESULT_OK) {
                    activity.viewModel.start(forceUpdate = false)
                }
            }
        }
    }
}
