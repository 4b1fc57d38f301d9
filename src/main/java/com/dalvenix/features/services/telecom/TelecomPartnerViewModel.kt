/*
 * Builds a telecom voucher purchase: the user picks a denomination and a phone number, and this
 * view model turns that choice into transaction parameters and into screen events. setup stores
 * the service and any predefined parameters, then posts a ShowVouchers event. It preselects the
 * matching or nearest denomination, and the phone number if one was passed. The UI writes the
 * chosen amount and number into mutableUiState, and getTransactionParams reads them back when the
 * base class sends the transaction. onTransactionSent then maps the response's coupon info to a
 * Success or ManualConfirmation event.
 */
package com.dalvenix.features.services.telecom

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.signature.KeyValuePair
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class TelecomPartnerViewModel(
    val preferences: PreferencesRepository,
    private val phoneInputHelper: PhoneInputViewHelper
) : BasePartnerViewModel() {

    /**
     * Starts with nothing selected and no preselected contact; screens update it through copy so
     * other fields are kept.
     */
    internal val mutableUiState = MutableStateFlow(TelecomPartnerUiState(null, null, false, false, null))
    internal val uiState: StateFlow<TelecomPartnerUiState> = mutableUiState

    internal val mutableEvents = MutableSharedFlow<TelecomPartnerEvent>()
    override val events: SharedFlow<TelecomPartnerEvent> = mutableEvents

    internal val mutableFirstTimeOpened = MutableStateFlow(false)
    val firstTimeOpened: StateFlow<Boolean> = mutableFirstTimeOpened

    /**
     * Reads the stored flag with a default of true, so a missing key counts as a first opening;
     * the code here only sets the flow to true and never resets it.
     */
    init {
        val isBonPartnerFirstTimeOpened = preferences.getBoolean(
            PREFERENCE_FIRST_TIME_OPENED,
            true
        )
        if (isBonPartnerFirstTimeOpened) {
            mutableFirstTimeOpened.value = true
        }
    }

    /**
     * Returns null until an amount is selected. Otherwise it returns the raw amount paired with
     * the signed parameters, which hold the formatted amount under "bon" and the normalized phone
     * number.
     */
    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>>? {
        val partnerTransactionModel = mutableUiState.value

        partnerTransactionModel.selectedAmount?.let {
            // With no number selected, an empty string is passed to the helper.
            val phoneNumber = phoneInputHelper.getNormalizedNumber(
                partnerTransactionModel.selectedPhoneNumber.orEmpty()
            )

            // Locale.ROOT keeps a dot separator and no grouping, so 1234.5 becomes "1234.50" and
            // 5.0 becomes "5.00"; extra digits are rounded half-even.
            val twoDecimalPlaces = NumberFormat.getNumberInstance(Locale.ROOT).apply {
                isGroupingUsed = false
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }.format(it)

            return it to listOf(
                KeyValuePair("bon", twoDecimalPlaces),
                KeyValuePair("phoneNumber", phoneNumber)
            )
        }

        return null
    }

    /**
     * No coupon info and coupons without manual confirmation both end as Success. Only
     * manualConfirmation leads to the confirmation event, which carries an empty string when
     * additionalInfo is null.
     */
    override fun onTransactionSent(transactionResponse: SendTransactionResponse) {
        when (val couponInfo = transactionResponse.couponInfo) {
            null ->
                emitEvent(mutableEvents, TelecomPartnerEvent.Success(transactionResponse.transactionId))

            else -> {
                if (couponInfo.manualConfirmation) {
                    emitEvent(
                        mutableEvents,
                        TelecomPartnerEvent.ManualConfirmation(
                            transactionResponse.transactionId,
                            (couponInfo.additionalInfo ?: ""),
                            couponInfo.code
                        )
                    )
                } else {
                    emitEvent(mutableEvents, TelecomPartnerEvent.Success(transactionResponse.transactionId))
                }
            }
        }
    }

    /**
     * Must run before getTransactionParams, since it sets the service and parameters that the base
     * class uses.
     */
    override fun setup(service: PrivateService, serviceParameters: PredefinedServiceParameters?) {
        this.service = service
        this.serviceParameters = serviceParameters

        refreshWalletStatus()

        val amount = serviceParameters?.amount

        // Returns early if the service has no denominations, so no ShowVouchers event is sent and
        // no contact is preselected.
        viewModelScope.launch(Dispatchers.Main) {
            val denominationsAndColors =
                service.partnerScreenInfo?.couponInfo?.denominationsAndColors ?: return@launch

            val denominations = denominationsAndColors.denominations ?: return@launch

            val denominationsValues = denominations.map { it.value }

            val denominationsColor = denominationsAndColors.colors?.firstOrNull()

            var selectedAmount: Double? = null
            if (amount != null) {
                // The match uses exact Double equality against the denomination values.
                selectedAmount = denominationsValues.find { it == amount }
                if (selectedAmount == null) {
                    emitEvent(mutableEvents, TelecomPartnerEvent.ShowVoucherUnavailableDialog)

                    // Fall back to the closest higher denomination, otherwise the highest one
                    val availableDenominationMoreThanSelected = denominationsValues.filter { it > amount }
                    // With denominations 5, 10 and 20, an amount of 12 gives 20 and an amount of
                    // 25 gives 20. An empty list leaves the amount null.
                    selectedAmount = if (availableDenominationMoreThanSelected.isNotEmpty()) {
                        availableDenominationMoreThanSelected.minOrNull()
                    } else {
                        denominationsValues.maxOrNull()
                    }
                }
            }

            val phoneNumber =
                serviceParameters?.customParameters?.firstOrNull { it.key == "phoneNumber" }?.value
            if (phoneNumber != null) {
                // Builds a placeholder contact from the raw number. The last field takes the text
                // before the first space, so "+1 555" gives "+1", and a number with no space is
                // kept whole.
                val selectedContact = SelectedContact(
                    -1L,
                    "",
                    phoneNumber,
                    false,
                    phoneNumber.substringBefore(" ")
                )
                mutableUiState.update {
                    it.copy(preselectedContact = selectedContact)
                }
            }

            // The shared flow has no replay or buffer, so this event is lost if no collector is
            // active when it is emitted.
            mutableEvents.emit(
                TelecomPartnerEvent.ShowVouchers(
                    vouchers = denominationsValues,
                    currencyIsoCode = service.currencyIsoCode,
                    label = service.partnerScreenInfo?.logoUrl,
                    color = denominationsColor,
                    amount = selectedAmount
                )
            )
        }
        refreshWalletStatus()
    }


    private companion object {
        private const val PREFERENCE_FIRST_TIME_OPENED = "is_bon_partner_first_time_opened"
    }
}
