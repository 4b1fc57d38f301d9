package com.dalvenix.features.affiliate

import androidx.lifecycle.MutableLiveData
import com.dalvenix.libraries.core.BaseViewModel

internal class AffiliateContactsViewModel : BaseViewModel() {
    /**
     * Values are wrapped in Event rather than set bare, so observers must unwrap them.
     */
    val contacts = MutableLiveData<Event<List<Any>>>()
    val waitingAmount = MutableLiveData<Event<AffiliateUiModel>>()
    val uiState = MutableLiveData<Event<AffiliateUiState>>()
}
