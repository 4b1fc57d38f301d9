/*
 * Holds the input state for the registration info screen and runs its continue flow.
 * onInputChanged stores the typed email and phone number in uiState. onContinueTapped proceeds
 * only when the stored email matches the pattern, the phone number is non-blank, the passed values
 * equal the stored ones, and no earlier continue job is active. It then registers the user, unless
 * the shared registration data already holds the same email and phone number with a status other
 * than NOT_VERIFIED, and emits navigation to SMS verification. Loader and recovery-screen requests
 * go out through actions. handleFailure turns two API error codes into account recovery.
 */
package com.dalvenix.features.registration.info

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.shared.RecoverAccountRepository
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.features.registration.userdetection.GetUserDetectionTokenUseCase
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.SetOnboardingStatusUseCase
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class InfoViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: InfoRepository,
    private val registrationData: RegistrationData,
    private val userDetectionTokenUseCase: GetUserDetectionTokenUseCase,
    private val setOnboardingStatusUseCase: SetOnboardingStatusUseCase,
    private val recoverAccountRepository: RecoverAccountRepository
) : BaseViewModel() {

    /** Navigation directions for the onboarding fragment to follow. */
    override val events = MutableSharedFlow<Any?>()

    /**
     * Starts with an empty email and a null phone number; this class never changes the two boolean
     * flags.
     */
    val uiState = MutableStateFlow(InfoUiState("", null, false, false))
    val state: StateFlow<InfoUiState> = uiState

    private val mutableActions = MutableSharedFlow<InfoAction>()
    val actions: SharedFlow<InfoAction> = mutableActions

    /**
     * Holds the running continue coroutine so repeated taps are ignored while it is active. It is
     * set to null after a successful pass but is left as it is when the coroutine returns early.
     */
    private var continueJob: Job? = null

    init {
        // The shared registration data is reset both when this view model is created and when it
        // is cleared.
        registrationData.reset()
    }

    override fun onCleared() {
        registrationData.reset()
    }

    fun onInputChanged(email: String, phoneNumber: String?) {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    email = email,
                    phoneNumber = phoneNumber
                )
            }
        }
    }

    fun onContinueTapped(currentEmail: String, currentPhoneNumber: String?) {
        val state = state.value
        // Blocks acting on stale state: if the on-screen text differs from what onInputChanged
        // last stored, the tap does nothing.
        val dataAreNotChanged = currentPhoneNumber == state.phoneNumber
                && currentEmail == state.email
        if (Constants.pattern.matches(state.email)
            && (state.phoneNumber?.isNotBlank() == true)
            && dataAreNotChanged
            && (continueJob?.isActive != true)
        ) {
            // Takes a non-null copy of the snapshot's phone number for use inside the coroutine.
            val phoneNumber = state.phoneNumber ?: return

            continueJob = viewModelScope.launch(dispatchers.background) {
                mutableActions.emit(InfoAction.ShowLoader)

                // Registration for the same email and phone number was already sent
                val isUserAlreadyRegistered = registrationData.let {
                    // For example, a second tap with the same email and phone number, once the
                    // shared data holds them with a status other than NOT_VERIFIED, skips the
                    // request and goes straight to navigation.
                    it.email == state.email
                            && it.phoneNumber == phoneNumber
                            && it.verificationStatus != VerificationStatus.NOT_VERIFIED
                }

                if (!isUserAlreadyRegistered) {
                    // If fetching the token fails, the error is logged and registration goes ahead
                    // with a null token.
                    val token = try {
                        userDetectionTokenUseCase.getToken()
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    }

                    // On a null result the coroutine returns before HideLoader and navigation, and
                    // continueJob is not reset.
                    getOrHandleFailure(
                        repository.registerUser(
                            email = state.email,
                            phoneNumber = phoneNumber,
                            userDetectionToken = token
                        )
                    ) ?: return@launch
                    // The onboarding status is recorded only after a new registration gets a
                    // non-null result.
                    setOnboardingStatusUseCase(UserUseCases.SetOnboardingStatusParams(OnboardingStatusKey.SUCCESS_REGISTER, true))
                }


                mutableActions.emit(InfoAction.HideLoader)
                continueJob = null
                // The SMS screen gets the phone number from the state snapshot taken when the
                // button was tapped.
                events.emit(
                    InfoFragmentDirections.ActionToVerifySmsCode(phoneNumber)
                )
            }
        }
    }

    override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            mutableActions.emit(InfoAction.HideLoader)
            when {
                failure is Failure.ApiError
                        && failure.code == ERROR_EMAIL_ALREADY_REGISTERED -> {
                    // Email conflict: recovery is requested for the current email and the
                    // email-code screen is opened. With a blank email, only the loader is hidden.
                    state.value.email
                        .takeIf(String::isNotBlank)
                        ?.let { email ->
                            recoverAccountRepository.recoverByEmail(email)
                            mutableActions.emit(InfoAction.OpenVerifyEmailCodeScreen(state.value.email))
                        }
                }

                // Phone conflict: same pattern through SMS. With a null phone number, the
                // coroutine ends after hiding the loader.
                failure is Failure.ApiError && failure.code == ERROR_PHONE_ALREADY_REGISTERED -> {
                    (state.value.phoneNumber ?: return@launch)
                        .let {
                            recoverAccountRepository.recoverByPhoneNumber(it)
                            mutableActions.emit(InfoAction.OpenVerifySmsCodeScreen(it))
                        }
                }

                else -> super.handleFailure(failure)
            }
        }
    }

    companion object {
        private const val ERROR_EMAIL_ALREADY_REGISTERED = 10052
        private const val ERROR_PHONE_ALREADY_REGISTERED = 10053
    }
}
