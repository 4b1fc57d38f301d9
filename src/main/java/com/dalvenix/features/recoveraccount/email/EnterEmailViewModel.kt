/*
 * Holds the email screen's state: the typed email in uiState, loader and error commands in
 * actions, and navigation directions in events. Each input change replaces the stored email.
 * Failures first hide the loader, then show the missing-email error for one API code or fall back
 * to the base handling.
 */
package com.dalvenix.features.recoveraccount.email

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.recoveraccount.shared.RecoverAccountRepository
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EnterEmailViewModel(
    val repository: RecoverAccountRepository,
    val dispatchers: CoroutineDispatchers,
    val recoverAccountData: RecoverAccountData
) : BaseViewModel() {

    /** Navigation directions for the onboarding fragment to follow. */
    override val events = MutableSharedFlow<Any?>()

    val uiState = MutableStateFlow(EnterEmailUiState(email = ""))
    val actions = MutableSharedFlow<EnterEmailAction>()

    init {
        // Runs once per instance, before any continue tap reads recoverAccountData for the
        // already-verified check.
        recoverAccountData.clear()
    }

    fun onInputChanged(input: String) {
        viewModelScope.launch {
            uiState.update { previousState ->
                previousState.copy(email = input)
            }
        }
    }

    override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            actions.emit(EnterEmailAction.HideLoader)
            when {
                // Only API code 10062 shows the missing-email error; other failures go to the base
                // handler.
                failure is Failure.ApiError && failure.code == 10062 -> {
                    actions.emit(EnterEmailAction.ShowEmailDoesNotExistError)
                }
                else -> super.handleFailure(failure)
            }
        }
    }

    companion object
}
