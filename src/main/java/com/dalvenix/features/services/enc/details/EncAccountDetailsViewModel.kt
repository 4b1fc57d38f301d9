/*
 * Holds the form state for adding, editing or removing an Enc account and forwards confirmed
 * actions to EncRepository. The text-change handlers rewrite uiState through update. Each confirm
 * handler reads the current state in a coroutine and stops early when partnerId, email or code is
 * missing or empty. Otherwise it shows loading, calls the repository and routes the Either result
 * to handleResult, which emits a failure event or a refresh event. selectedAccount must be set
 * before edit or remove do anything.
 */
package com.dalvenix.features.services.enc.details

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.enc.EncRepository
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.ui.extensions.emitEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class EncAccountDetailsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: EncRepository
) : BaseViewModel() {

    val uiState = MutableStateFlow(
        EncAccountDetailsUiState(
            name = null,
            code = null,
            invoiceEmail = null,
            partnerParams = null,
            partnerId = null
        )
    )
    override val events = MutableSharedFlow<EncAccountDetailsUiEvent>()

    /**
     * The account being edited or removed is set from outside, and edit and remove return early
     * while it is null.
     */
    var selectedAccount: EncAccount? = null

    fun currentState(): EncAccountDetailsUiState = uiState.value

    /**
     * Synchronized so that two reducers cannot both read the same old state and lose one another's
     * change.
     */
    @Synchronized
    fun update(reduce: (EncAccountDetailsUiState) -> EncAccountDetailsUiState) {
        uiState.value = reduce(currentState())
    }

    fun onNameChanged(name: String) = update { it.copy(name = name) }
    fun onInvoiceEmailChanged(email: String) = update { it.copy(invoiceEmail = email) }
    fun onCodeChanged(code: String) = update { it.copy(code = code) }

    /**
     * Left becomes ShowFailure; Right carries the repository's returned string into
     * RefreshEncAccounts with the caller's edit flag, which only onEditConfirmed passes as true.
     */
    fun handleResult(result: Either<Failure, String>, isParameterEdited: Boolean) {
        when (result) {
            is Either.Left -> emitEvent(
                events,
                EncAccountDetailsUiEvent.ShowFailure(result.value)
            )
            is Either.Right -> emitEvent(
                events,
                EncAccountDetailsUiEvent.RefreshEncAccounts(result.value, isParameterEdited)
            )
        }
    }

    fun onAddConfirmed() {
        viewModelScope.launch {
            val state = currentState()
            val partnerId = state.partnerId ?: return@launch
            val email = state.invoiceEmail ?: return@launch
            val code = state.code ?: return@launch
            // Empty strings pass the null checks above, so they are rejected here; name is not
            // required and may be null.
            if (email.isEmpty() || code.isEmpty()) return@launch
            // Loading is shown only after every check passes, so the early returns never leave it
            // visible.
            showLoading()
            val stnAccount = EncAccount(
                name = state.name,
                invoiceEmail = email,
                number = code
            )
            val result = repository.addEncAccount(
                partnerId,
                state.partnerParams,
                stnAccount
            )
            handleResult(result, false)
            hideLoading()
        }
    }

    fun onEditConfirmed() {
        viewModelScope.launch {
            val account = selectedAccount ?: return@launch
            val partnerId = currentState().partnerId ?: return@launch
            val email = currentState().invoiceEmail ?: return@launch
            val code = currentState().code ?: return@launch
            if (email.isEmpty() || code.isEmpty()) return@launch
            showLoading()
            // selectedAccount is passed as the account to replace, and newAccount is built from
            // the current form fields.
            val result = repository.editEncAccount(
                partnerId,
                currentState().partnerParams,
                encAccount = account,
                newAccount = EncAccount(
                    name = currentState().name,
                    invoiceEmail = currentState().invoiceEmail!!,
                    number = currentState().code!!
                )
            )
            handleResult(result, true)
            hideLoading()
        }
    }

    fun onRemoveConfirmed() {
        viewModelScope.launch {
            val partnerId = currentState().partnerId ?: return@launch
            val account = selectedAccount ?: return@launch
            val email = currentState().invoiceEmail ?: return@launch
            val code = currentState().code ?: return@launch
            if (email.isEmpty() || code.isEmpty()) return@launch
            showLoading()
            // Removal sends only the selected account, yet it still needs a non-empty email and
            // code in the form to reach this call.
            val result = repository.removeEncAccount(
                partnerId,
                currentState().partnerParams,
                account
            )
            handleResult(result, false)
            hideLoading()
        }
    }
}
