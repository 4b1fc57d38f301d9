/*
 * Requests the card order status and emits its verification status once, through a
 * SingleLiveEvent.
 */
package com.dalvenix.features.ordercard

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SingleLiveEvent
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.ordercard.OrderCardRepository
import kotlinx.coroutines.launch

class OrderCardViewModel(
    private val cardOrderRepository: OrderCardRepository
) : BaseViewModel() {

    val verificationStatusEvent = SingleLiveEvent<PersonalInfoStatus?>()

    fun refreshVerificationStatus() {
        this@OrderCardViewModel.viewModelScope.launch {
            val response = cardOrderRepository.getStatus()
                .getOrHandleFailure(null) ?: return@launch
            // A null verificationStatus is still emitted; a null response returns early and emits
            // nothing.
            verificationStatusEvent.value = response.verificationStatus
            hideLoading()
        }
    }
}
