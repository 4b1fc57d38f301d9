/*
 * Holds the account picker's UI state in a single StateFlow and fills it from two asynchronous
 * sources. On creation it loads the active exchange-rate currencies once into allCurrencies. Each
 * updateBalance call fetches the wallet status and replaces only the accounts list. Both jobs run
 * in viewModelScope, so they end when the ViewModel is cleared.
 */
package com.dalvenix.features.home.wallet

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.wallet.WalletRepository
import com.dalvenix.libraries.wallet.usecases.WalletUseCases
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AccountPickerViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val walletRepository: WalletRepository,
    private val exchangeRateCurrencies: WalletUseCases.GetExchangeRateActiveCurrencies,
) : BaseViewModel() {

    private val mutableUiState = MutableStateFlow(
        AccountPickerUiState(
            accounts = emptyList(),
            selectedAccount = null,
            allCurrencies = emptyList(),
        )
    )
    /**
     * This is the same flow object as mutableUiState, so collectors see every update made in this
     * class.
     */
    val uiState: MutableStateFlow<AccountPickerUiState> = mutableUiState

    init {
        viewModelScope.launch {
            // A null result from the use case and a handled failure both end up as an empty
            // currency list.
            val availableCurrencies = exchangeRateCurrencies()?.getOrHandleFailure() ?: emptyList()
            mutableUiState.update { it.copy(allCurrencies = availableCurrencies) }
        }
    }

    fun updateBalance() {
        viewModelScope.launch {
            // Reads the status of all currencies. On failure, loading is not hidden and the previous accounts
            // list stays in the state.
            val updatedHomeWalletStatus = walletRepository.getStatus(true).getOrHandleFailure()
                ?: return@launch
            hideLoading()
            // copy keeps selectedAccount and allCurrencies unchanged; only the accounts list is
            // replaced.
            mutableUiState.update { it.copy(accounts = updatedHomeWalletStatus.accounts) }
        }
    }
}
