package com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata

import com.dalvenix.libraries.core.base.runOnIoDispatcher
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardUseCases
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.launch

/**
 * ViewModel for confirming partner data before ordering a card.
 *
 * This ViewModel handles ordering a card, validating the user input fields
 * and updating the partner service with the order details.
 *
 * @property orderCardUseCase Use case for ordering a card.
 * @property partnerRepository Repository for handling partner service updates.
 */
class ConfirmPartnerDataViewModel(
    private val orderCardUseCase: OrderDalvenixCardUseCases.OrderUserDalvenixCard,
    private val partnerRepository: PartnerRepository
) : BaseViewModel2<ConfirmPartnerDataUiState, ConfirmPartnerDataEvent>() {

    /**
     * Updates the input fields and validates them.
     *
     * @param firstInput The first input field value. If null, the current value is retained.
     * @param secondInput The second input field value. If null, the current value is retained.
     * @param thirdInput The third input field value. If null, the current value is retained.
     * @return True if all input fields are valid (not blank and within length constraints), false otherwise.
     */
    fun updateAndValidate(
        firstInput: String? = null,
        secondInput: String? = null,
        thirdInput: String? = null
    ): Boolean {
        // Update first input if provided, otherwise retain current value.
        firstInput?.let {
            // Null leaves a field as it is, so a caller can pass only the field that changed; the
            // check below still covers all three.
            this.firstInput = it
        }
        // Update second input if provided, otherwise retain current value.
        secondInput?.let {
            this.secondInput = it
        }
        // Update third input if provided, otherwise retain current value.
        thirdInput?.let {
            this.thirdInput = it
        }
        // Validate that all inputs are not blank and within the length range of 3 to 250 characters.
        return this.firstInput.isNotBlank() && this.firstInput.length >= 3 && this.firstInput.length <= 250 &&
                this.secondInput.isNotBlank() && this.secondInput.length >= 3 && this.secondInput.length <= 250 &&
                this.thirdInput.isNotBlank() && this.thirdInput.length >= 3 && this.thirdInput.length <= 250
    }

    /**
     * Confirms the order of a card, then updates the partner service with the user partner parameter info.
     * If both succeed, emits an event to show a success dialog.
     *
     * @param service The private service associated with the order.
     * @param countryIsoCode The country the card is ordered for (the partner's card order country).
     * @param userPartnerParameterInfo The parameter information for the user partner.
     */
    fun onOrderCardConfirmed(
        service: PrivateService,
        countryIsoCode: String,
        userPartnerParameterInfo: UserPartnerParameterInfo
    ) {
        viewModelScope.launch {
            val partnerId = service.partnerID
            // Inputs are read when the coroutine runs, taking whatever the latest
            // updateAndValidate calls stored.
            val orderParams = OrderDalvenixCardUseCases.OrderUserCardParams(
                partnerId = partnerId,
                countryIsoCode = countryIsoCode,
                address = firstInput,
                cityName = secondInput,
                zipCode = thirdInput,
                username = userPartnerParameterInfo.username,
                email = userPartnerParameterInfo.email
            )
            val orderResult = orderCardUseCase.execute(orderParams)

            // A null result ends here, so partner info is saved only after the order succeeds.
            getOrHandleFailure(orderResult!!, null) ?: return@launch
            // if order successful, update the partner service with the user partner parameter info
            runOnIoDispatcher {
                // A null result from this block returns before the dialog, so a successful order
                // whose service update fails shows no success dialog.
                getOrHandleFailure(
                    partnerRepository.updateService(
                        service = service,
                        partnerId = service.partnerID,
                        partnerInfo = userPartnerParameterInfo.toJson()
                    ),
                    null
                )
            } ?: return@launch
            emitEvent(ConfirmPartnerDataEvent.ShowCardOrderSuccessDialog)
        }
    }

    /**
     * Fields start empty, so updateAndValidate returns false until all three are set: "abc", "abc"
     * with the third unset fails, "   " fails as blank, "ab" fails as too short.
     */
    var firstInput: String = ""
    var secondInput: String = ""
    var thirdInput: String = ""
}
