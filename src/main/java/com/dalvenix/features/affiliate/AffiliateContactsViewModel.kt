package com.dalvenix.features.affiliate

import androidx.lifecycle.MutableLiveData
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SingleLiveEvent

internal class AffiliateContactsViewModel : BaseViewModel() {
    /**
     * The contacts are state; an invite result (phone number, success) and a tapped number are
     * delivered once.
     */
    val contacts = MutableLiveData<List<AffiliateUserUiModel>>()
    val waitingAmount = SingleLiveEvent<Pair<String, Boolean>>()
    val uiState = MutableLiveData<AffiliateUiState>()
    val invitePhoneNumber = SingleLiveEvent<String>()
}
