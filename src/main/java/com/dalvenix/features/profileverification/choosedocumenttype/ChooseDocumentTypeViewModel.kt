/*
 * Drives the choose-document-type screen. start() loads verification options once and preselects
 * the user's country, and search and continue taps then turn the current UI state into one-off
 * actions. Options are cached in memory, the state flow holds the selections, and the shared flow
 * carries navigation events. Continuing writes the document type and country code into the shared
 * data holder before the capture flow is launched.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.profileverification.profile.VerificationDataHolder
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.videoverification.VerificationOptionsResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class ChooseDocumentTypeViewModel(
    private val repository: ChooseDocumentTypeRepository,
    private val dataHolder: VerificationDataHolder,
) : BaseViewModel() {
    /**
     * Stays null until start() succeeds, and onSearchTapped does nothing while it is null.
     */
    private var verificationOptions: VerificationOptionsResponse? = null
    private val _uiState: MutableStateFlow<ChooseDocumentTypeUiState>
            = MutableStateFlow(ChooseDocumentTypeUiState.EMPTY)
        val uiState: MutableStateFlow<ChooseDocumentTypeUiState>
            get() = _uiState

    /**
     * Has no replay, so an action emitted while nothing collects is dropped.
     */
    private val _actions: MutableSharedFlow<ChooseDocumentTypeAction>
            = MutableSharedFlow()
        val actions: SharedFlow<ChooseDocumentTypeAction>
            get() = _actions

    fun onContinueTapped(
        forceContinue: Boolean = false,
    ) {
        viewModelScope.launch {
            with(uiState.value) {
                // For a restricted country only a call with forceContinue = true gets past the
                // disclaimer.
                if (isFromRestrictedCountry && !forceContinue) {
                    _actions.emit(ChooseDocumentTypeAction.OpenRestrictedDocumentDisclaimerDialog)
                    return@launch
                }

                val safeDocument = selectedDocument ?: return@launch
                dataHolder.documentType = safeDocument.documentTypeInt

                // Without a country code no action is emitted, even though the document type has
                // already been written.
                selectedCountry?.countryCode?.let { countryCode ->
                    dataHolder.countryCode = countryCode
                    dataHolder.clear()

                    _actions.emit(ChooseDocumentTypeAction.LaunchCaptureFlow(safeDocument))
                }
            }
        }
    }

    fun onSearchTapped() {
        viewModelScope.launch {
            val options = verificationOptions ?: return@launch
            val currentCountry = uiState.value.selectedCountry

            _actions.emit(
                ChooseDocumentTypeAction.OpenCountrySearch(
                    options.countries,
                    currentCountry
                )
            )
        }
    }

    fun start() {
        viewModelScope.launch {
            // Once options are loaded, later calls skip the request. A failed load leaves this
            // null, so the next call retries.
            if (verificationOptions != null) return@launch

            loadingState.emit(true)

            val result = repository.apiService.getVerificationOptions()
            verificationOptions = result.getOrHandleFailure()

            // Preselect the country the user is registered in.
            val initialCountry = verificationOptions?.countries
                ?.firstOrNull { country ->
                    country.countryCode == verificationOptions?.userCountry
                } ?: run {
                    // If no country matches userCountry, or no options were loaded, the spinner
                    // stops and the state stays EMPTY.
                    loadingState.emit(false)
                    return@launch
                }

            // A restricted preselected country makes the next continue tap open the disclaimer
            // instead of the capture flow.
            _uiState.update { state ->
                state.copy(
                    selectedCountry = initialCountry,
                    isFromRestrictedCountry = initialCountry.isRestricted
                )
            }

            loadingState.emit(false)
        }
    }
}
