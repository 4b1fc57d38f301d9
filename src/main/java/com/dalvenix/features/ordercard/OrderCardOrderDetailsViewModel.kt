/*
 * Builds the order-details screen state from the user's verification status and the card's
 * delivery info. start picks where these come from: the caller's details with the locally stored
 * status, or a fetched order status. updateDetails then turns the pair into the address text and
 * two flags that the activity observes.
 */
package com.dalvenix.features.ordercard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.ordercard.OrderedCardDeliveryInfo
import com.dalvenix.libraries.ordercard.toFullAddress
import kotlinx.coroutines.launch

class OrderCardOrderDetailsViewModel(
    private val cardOrderStatus: GetCardOrderStatus,
    private val userDataRepository: UserDataRepository
) : BaseViewModel() {

    val deliveryInfoLiveData = MutableLiveData<String>()
    val rejectedLiveData = MutableLiveData<Boolean>()
    val verificationPendingLiveData = MutableLiveData<Boolean>()

    // Uses the delivery info passed in, otherwise loads it from the card order status.
    fun start(declaredDetails: OrderedCardDeliveryInfo?) {
        // The stored status is used only when details are passed in; the fetched path takes the
        // status from the response instead.
        val verificationStatus = userDataRepository.loadUserData().personalInfoStatus
        if (declaredDetails != null) {
            updateDetails(verificationStatus, declaredDetails)
        } else {
            // Any missing piece stops the coroutine without setting any LiveData: a null result, a
            // null status, no cards, or a first card with no delivery info. The finally block
            // still hides loading.
            viewModelScope.launch {
                showLoading()
                try {
                    val response = cardOrderStatus.checkOrderStatus()
                        .getOrHandleFailure(null) ?: return@launch
                    updateDetails(response.verificationStatus ?: return@launch,
                        (response.cards ?: emptyList()).firstOrNull()?.orderedCardDeliveryInfo ?: return@launch)
                } finally {
                    hideLoading()
                }
            }
        }
    }

    /**
     * Sets all three values together. VerificationRejected gives rejected=true and pending=false,
     * while RenewVerification gives rejected=false and pending=true. A status outside the five
     * checked leaves both flags false.
     */
    fun updateDetails(
        verificationStatus: PersonalInfoStatus,
        declaredDetails: OrderedCardDeliveryInfo
    ) {
        deliveryInfoLiveData.value = declaredDetails.toFullAddress()
        rejectedLiveData.value = verificationStatus is PersonalInfoStatus.VerificationRejected
        verificationPendingLiveData.value = verificationStatus is PersonalInfoStatus.NotVerified ||
                verificationStatus is PersonalInfoStatus.VerificationInProgress ||
                verificationStatus is PersonalInfoStatus.ManualVerificationInProgress ||
                verificationStatus is PersonalInfoStatus.RenewVerification
    }
}
