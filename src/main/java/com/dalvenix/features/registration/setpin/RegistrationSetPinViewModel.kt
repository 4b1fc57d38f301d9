/*
 * Runs the PIN step of registration. On a first submit, submitPin saves the PIN remotely, stores
 * the registration keys in user data, refreshes the session and loads territories. It then clears
 * the registration data and moves to the biometric step. After that, isBiometricReady makes any
 * later submit go straight to the biometric step. Screen changes go out on eventFlow, and the
 * cipher goes out on mutableEvents. Both paths out of profile verification end on the success
 * screen with a personal info status.
 */
package com.dalvenix.features.registration.setpin

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.registration.setpin.userprofile.UserProfileRepository
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.onboarding.setpin.SetPinViewModel
import com.dalvenix.libraries.territory.usecases.TerritoryUseCases
import javax.crypto.Cipher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegistrationSetPinViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: RegistrationSetPinRepository,
    private val registrationData: RegistrationData,
    private val userDataRepository: UserDataRepository,
    private val userProfileRepository: UserProfileRepository,
    private val sessionController: SessionController,
    private val getTerritoriesAndSelectDefault: TerritoryUseCases.GetTerritoriesAndSelectDefault
) : SetPinViewModel() {

    /**
     * registrationEvents below exposes this same instance, not a read-only view.
     */
    private val eventFlow = BlockingMutableSharedFlow<Any>(viewModelScope)
    val registrationEvents = eventFlow

    /**
     * Runs the base encryption first, so profile verification opens only after it returns.
     */
    override fun encryptPin(cipher: Cipher) {
        super.encryptPin(cipher)
        emitEvent(eventFlow, RegistrationSetPinEvent.OpenProfileVerificationScreen)
    }

    override fun submitPin(pin: String, confirmPin: String, useBiometrics: Boolean) {
        // Stored before branching, so both paths see the new PIN.
        this.pin = pin
        if (isBiometricReady) {
            // PIN and user data are already stored, only the biometric step is left
            viewModelScope.launch { finishRegistration(useBiometrics) }
        } else {
            showLoading()
            viewModelScope.launch(dispatchers.background) {
                val setPinResult = repository.setPin(pin, registrationData.phoneNumber)
                // Switches to main before handling the result, so a failure or hideLoading runs
                // there.
                withContext(dispatchers.main) {
                    when (setPinResult) {
                        is Either.Left -> handleFailure(setPinResult.value)
                        is Either.Right -> {
                            hideLoading()

                            // The rest of the setup runs in a second background coroutine that
                            // starts after loading is hidden.
                            viewModelScope.launch(dispatchers.background) {
                                val applicationId = registrationData.applicationId
                                val secretKey = registrationData.secretKey
                                val rsaKey = registrationData.rsaKey

                                // All three values are required. If any is missing, nothing is
                                // saved, the registration data is logged and the flow fails with
                                // UnknownError.
                                if (applicationId.isEmpty() || secretKey.isEmpty() || rsaKey == null) {
                                    Logger.logException(Exception("Error while storing user data:\n$registrationData"))
                                    handleFailure(Failure.UnknownError)
                                    return@launch
                                }

                                showLoading()

                                // Copies the loaded user data and changes only these four fields.
                                // Personal info starts as not verified.
                                userDataRepository.saveUserData(
                                    userDataRepository.loadUserData().copy(
                                        applicationId = applicationId,
                                        secretKey = secretKey,
                                        rsaKey = rsaKey,
                                        personalInfoStatus = PersonalInfoStatus.NotVerified.instance
                                    )
                                )

                                // Uses registrationData.pin, not the pin argument, and must run
                                // before registrationData.reset() below.
                                val pinResponse = sessionController.refreshToken(registrationData.pin)
                                // A null here ends the coroutine, so the data reset and the
                                // biometric step are skipped.
                                getOrHandleFailure(pinResponse) ?: return@launch

                                // A null from execute(true) becomes UnknownError, so the null
                                // check below also covers it.
                                val getTerritoriesAndSelectDefaultResult = getTerritoriesAndSelectDefault.execute(true) ?: Either.Left(Failure.UnknownError)

                                getOrHandleFailure(getTerritoriesAndSelectDefaultResult) ?: return@launch

                                hideLoading()

                                // Reached only after every step succeeded. An earlier return
                                // leaves the registration data in place for another submit.
                                registrationData.reset()

                                // Set only after the full setup, so a failed attempt goes through
                                // the whole setup again on the next submit.
                                isBiometricReady = true
                                viewModelScope.launch { finishRegistration(useBiometrics) }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If the status lookup returns null, this falls back to NotVerified, so the success screen
     * still opens.
     */
    fun onProfileVerificationFinished() {
        viewModelScope.launch(dispatchers.background) {
            showLoading()

            val personalInfoStatusResult = userProfileRepository.getPersonalInfoStatus()
            val personalInfoStatus = getOrHandleFailure(personalInfoStatusResult)
                ?: PersonalInfoStatus.NotVerified.instance

            hideLoading()

            emitEvent(eventFlow, RegistrationSetPinEvent.OpenRegistrationSuccessScreen(personalInfoStatus))
        }
    }

    /**
     * Skips the status lookup and reports NotVerified.
     */
    fun onProfileVerificationCanceled() {
        emitEvent(
            eventFlow,
            RegistrationSetPinEvent.OpenRegistrationSuccessScreen(PersonalInfoStatus.NotVerified.instance)
        )
    }

    private suspend fun finishRegistration(useBiometrics: Boolean) {
        // Biometrics must be both available and chosen. Otherwise stored biometric data is cleared
        // and verification opens at once. In the biometric branch, verification opens only through
        // encryptPin.
        if (biometricsManager.isBiometricAvailable() && useBiometrics) {
            val cipher = cryptographyManager.getCipher()
            mutableEvents.emit(cipher)
        } else {
            biometricsManager.clearBiometricData()
            emitEvent(eventFlow, RegistrationSetPinEvent.OpenProfileVerificationScreen)
        }
    }
}
