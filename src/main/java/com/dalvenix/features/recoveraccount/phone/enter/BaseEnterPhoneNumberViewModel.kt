/*
 * Holds shared state and failure handling for phone-number entry screens in account recovery.
 * Edits replace the number held in uiState. Subclasses supply submitPhoneNumber. Failures become
 * actions on the actions flow: the loader is hidden first, then listed API codes mark the input.
 */
package com.dalvenix.features.recoveraccount.phone.enter

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.phone.PhoneNumberUiState
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

abstract class BaseEnterPhoneNumberViewModel(
    val dispatchers: CoroutineDispatchers,
    val recoverAccountData: RecoverAccountData
): BaseViewModel() {

    /** Navigation directions for the onboarding fragment to follow. */
    override val events = MutableSharedFlow<Any?>()
    companion object {
        // API error codes that are shown as an error on the phone number input
        val phoneNumberErrorCodes = listOf(
            10057,
            10065
        )
    }

    val uiState = MutableStateFlow(PhoneNumberUiState(null))

    val actions = MutableSharedFlow<EnterPhoneNumberAction>()

    /**
     * This is final, so subclasses cannot skip the HideLoader emitted before any branch, and every
     * failure hides the loader.
     */
    final override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            actions.emit(EnterPhoneNumberAction.HideLoader)
            when (failure) {
                is Failure.ApiError -> {
                    // For example, an ApiError with code 10065 only emits ShowPhoneNumberError.
                    // Any other code, or a non-API failure, goes to the base handler instead.
                    if (failure.code in phoneNumberErrorCodes) {
                        actions.emit(EnterPhoneNumberAction.ShowPhoneNumberError)
                    } else {
                        super.handleFailure(failure)
                    }
                }
                else -> {
                    super.handleFailure(failure)
                }
            }
        }
    }

    /**
     * Null or blank input is stored as given; the continue listener treats it as nothing to
     * submit.
     */
    fun onInputChanged(phoneNumber: String?) {
        viewModelScope.launch {
            uiState.update {
                PhoneNumberUiState(phoneNumber)
            }
        }
    }

    abstract suspend fun submitPhoneNumber(phoneNumber: String): Either<Failure, Unit>
}
