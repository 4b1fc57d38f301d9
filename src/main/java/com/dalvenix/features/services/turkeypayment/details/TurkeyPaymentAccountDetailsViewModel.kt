/*
 * Keeps the payment account form in uiState and turns confirm actions into repository calls to
 * add, edit or remove an account. Input handlers change the state only through updateState. Each
 * confirm handler reads a snapshot of the state, returns without a call when required fields are
 * missing, and wraps the repository call in showLoading and hideLoading. handleResult then sends a
 * Left as ShowFailure and a Right as RefreshAccounts carrying the returned string.
 */
package com.dalvenix.features.services.turkeypayment.details

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TurkeyPaymentAccountDetailsViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val repository: TurkeyPaymentRepository
) : BaseViewModel() {
    val uiState: MutableStateFlow<TurkeyPaymentAccountDetailsUiState> =
        MutableStateFlow(TurkeyPaymentAccountDetailsUiState())
    override val events: MutableSharedFlow<TurkeyPaymentAccountDetailsUiEvent> =
        MutableSharedFlow()
    /**
     * Must hold the account being changed before onEditConfirmed or onRemoveConfirmed; while it is
     * null, both return without calling the repository.
     */
    var editingAccount: TurkeyPaymentAccount? = null

    /**
     * withEdit is true only on the edit path and is passed on unchanged in RefreshAccounts.
     */
    private fun handleResult(
        it: Either<Failure, String>,
        withEdit: Boolean
    ) {
        when (it) {
            is Either.Left -> emitEvent(
                events,
                TurkeyPaymentAccountDetailsUiEvent.ShowFailure(
                    it.value
                )
            )

            is Either.Right -> emitEvent(
                events,
                TurkeyPaymentAccountDetailsUiEvent.RefreshAccounts(
                    it.value,
                    withEdit
                )
            )
        }
    }

    /**
     * Runs read, transform and write as one step between callers, so a validation result and a
     * typed change cannot overwrite each other with a stale copy.
     */
    @Synchronized
    private fun updateState(
        transform: (TurkeyPaymentAccountDetailsUiState) -> TurkeyPaymentAccountDetailsUiState
    ): TurkeyPaymentAccountDetailsUiState {
        val newState = transform(uiState.value)
        uiState.value = newState
        return newState
    }

    fun onAddConfirmed() {
        viewModelScope.launch {
            // Destructures the first four fields of the current state, so typing after this point
            // does not change the request.
            val (partnerId, partnerParams, name, iban) = uiState.value
            // partnerParams may be null and is passed as it is; an empty name or IBAN ends the
            // call here.
            if (partnerId == null || name.isNullOrEmpty() || iban.isNullOrEmpty()) return@launch
            showLoading()
            repository.addAccount(
                partnerId, partnerParams, TurkeyPaymentAccount(
                    name = name,
                    iban = iban
                )
            ).also { handleResult(it, false) }
            hideLoading()
        }
    }

    fun onEditConfirmed() {
        viewModelScope.launch {
            val (partnerId, partnerParams, name, iban) = uiState.value
            val account = editingAccount
            if (partnerId == null || account == null || name.isNullOrEmpty() || iban.isNullOrEmpty()) return@launch
            showLoading()
            repository.editAccount(
                partnerId, partnerParams, account, TurkeyPaymentAccount(
                    name = name,
                    iban = iban
                )
            ).also { handleResult(it, true) }
            hideLoading()
        }
    }

    fun onRemoveConfirmed() {
        viewModelScope.launch {
            val (partnerId, partnerParams, name, iban) = uiState.value
            val account = editingAccount
            // Even though only the stored account is sent, remove still needs a non-empty name and
            // IBAN in the form.
            if (partnerId == null || account == null || name.isNullOrEmpty() || iban.isNullOrEmpty()) return@launch
            showLoading()
            repository.removeAccount(
                partnerId, partnerParams, account
            ).also { handleResult(it, false) }
            hideLoading()
        }
    }

    fun onNameChanged(name: String?) {
        updateState {
            it.copy(name = name)
        }
    }

    fun onIbanChanged(iban: String?) {
        updateState {
            // Clears any error left over from the old value while the new value is being checked.
            it.copy(iban = iban, showIbanError = false)
        }
        // Each change starts its own check, so several can run at once; a null IBAN is checked as
        // "".
        viewModelScope.launch {
            val isValidIban = repository.partnerRepository.checkTrIban(iban.orEmpty())
            updateState {
                // Only a Left from validation marks the IBAN invalid, and a result for an IBAN
                // that has since changed is dropped.
                if (it.iban != iban) it else it.copy(showIbanError = isValidIban is Either.Left)
            }
        }
    }
}
