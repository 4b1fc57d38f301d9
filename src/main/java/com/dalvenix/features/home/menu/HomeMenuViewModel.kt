/*
 * Loads settings when start() is called and publishes the menu's visibility flags and support
 * phone number through uiState. Until then, uiState keeps every flag false and the phone number
 * null. loadingState is set true before the settings fetch.
 */
package com.dalvenix.features.home.menu

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.customersupport.CustomerSupportRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeMenuViewModel(private val settingsRepository: SettingsRepository,
                        private val isConfigHidden: Boolean,
                        private val languageManager: LanguageManager,
                        private val customerSupportRepository: CustomerSupportRepository) : BaseViewModel() {

    /**
     * The initial value hides all optional menu entries, so nothing extra appears before settings
     * arrive.
     */
    val uiState = MutableStateFlow(HomeMenuUiState(isAffiliateVisible = false, isConfigVisible = false, isNewsVisible = false, customerSupportPhoneNumber = null))

    fun start() {
        viewModelScope.launch {
            loadingState.emit(true)

            // If getOrHandleFailure yields null, the coroutine returns here and uiState keeps its
            // previous value.
            val settings = getOrHandleFailure(settingsRepository.getSettings(false), null) ?: return@launch

            // news are only shown for the Croatian language
            uiState.value = HomeMenuUiState(isAffiliateVisible = settings.enableAffiliate,
                    isConfigVisible = !isConfigHidden,
                    isNewsVisible = languageManager.loadLanguage()?.cultureName?.contains("hr") == true,
                    customerSupportPhoneNumber = customerSupportRepository.getCustomerSupportPhoneNumber())
            loadingState.emit(false)
        }
    }

}
