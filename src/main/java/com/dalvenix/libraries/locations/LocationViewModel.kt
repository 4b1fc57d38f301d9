package com.dalvenix.libraries.locations

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.settings.model.SetTerritoryAndRefreshSettingsParams
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.territory.Territory
import kotlinx.coroutines.launch

/**
 * ViewModel para la pantalla de selección de territorio.
 *
 * Dos flujos:
 * 1. [updateSelectedCountry] → actualiza el país seleccionado.
 * 2. [onTerritorySwitched] → cambia el territorio y refresca la configuración.
 */
class LocationViewModel(
    private val setTerritoryAndRefresh: SettingsUseCases.SetTerritoryAndRefreshSettings
) : BaseViewModel2<LocationFragmentUiState, LocationFragmentEvent>() {

    /**
     * Flujo 1 — actualiza el país seleccionado.
     * Marca el banner como visible si el país mostrado difiere del seleccionado.
     */
    fun updateSelectedCountry(
        selectedCountryCode: String,
        selectedCountryName: String,
        displayCountryCode: String? = null,
        displayCountryName: String? = null,
    ) {
        // Sin código nuevo se compara con el código mostrado en el estado actual
        val shouldShow = if (displayCountryCode != null) {
            // An explicit display code decides alone: display "HR" with selected "BA" shows the
            // banner, while "HR" with "HR" hides it.
            displayCountryCode != selectedCountryCode
        } else {
            // With no display code passed, the banner shows only when the state already holds one
            // that differs. No known display code never shows it.
            state.value?.displayCountryCode != null && state.value?.displayCountryCode != selectedCountryCode
        }

        setState(
            LocationFragmentUiState(
                selectedCountryCode  = selectedCountryCode,
                selectedCountryName  = selectedCountryName,
                displayCountryCode   = displayCountryCode   ?: state.value?.displayCountryCode,
                displayCountryName   = displayCountryName   ?: state.value?.displayCountryName,
                visible = shouldShow
            )
        )
    }

    /**
     * Flujo 2 — cambia el territorio, refresca la configuración y emite [LocationFragmentEvent.ChangeTerritory].
     */
    fun onTerritorySwitched(countryCode: String, countryName: String) {
        viewModelScope.launch {
            setTerritoryAndRefresh.execute(SetTerritoryAndRefreshSettingsParams(Territory(countryCode, countryName), shouldSyncTerritoryChange = true))

            // State is read after execute returns, using the same banner rule as a call without a
            // display code.
            val shouldShow = state.value?.displayCountryCode != null && state.value?.displayCountryCode != countryCode

            setState(
                LocationFragmentUiState(
                    selectedCountryCode   = countryCode,
                    selectedCountryName   = countryName,
                    displayCountryCode    = state.value?.displayCountryCode,
                    displayCountryName    = state.value?.displayCountryName,
                    visible  = shouldShow
                )
            )

            // Emitted after setState, so observers of the event find the new selection already in
            // state.
            emitEvent(LocationFragmentEvent.ChangeTerritory)
        }
    }
}
