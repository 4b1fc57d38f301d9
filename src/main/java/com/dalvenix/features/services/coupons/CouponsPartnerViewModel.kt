/*
 * Drives a coupon purchase screen on top of BasePartnerViewModel. When the wallet status arrives,
 * it builds a grouped denomination list from the service's partner screen info, publishes it
 * through uiState, and may preselect a coupon that matches an "ean" service parameter. The view
 * reports each chosen coupon through onAmountChanged, which stores the transactionParams that
 * getTransactionParams later reads. After a send, onTransactionSent emits either an email-delivery
 * success or a success carrying the values parsed from the response. Each event is emitted from a
 * coroutine launched in viewModelScope.
 */
package com.dalvenix.features.services.coupons

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.wallet.WalletStatus
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CouponsPartnerViewModel : BasePartnerViewModel() {

    /**
     * Holds placeholders (the EUR code, an empty list and nulls) until showWalletStatus replaces
     * the whole state.
     */
    val uiState: MutableStateFlow<CouponsPartnerUiState> = MutableStateFlow(
        value = CouponsPartnerUiState(null, null, Currency.EUR.isoCode, listOf(), null, null, null, null)
    )

    override val events: MutableSharedFlow<CouponsPartnerEvent> =
        MutableSharedFlow()

    /**
     * Money stays null until the view passes a chosen coupon through onAmountChanged.
     */
    var transactionParams = CouponsTransactionParams(null, null)

    /**
     * The !! on money throws if this runs before onAmountChanged stored non-null money. While
     * money is null, onAmountChanged reports ButtonState(false).
     */
    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
        return Pair(
            transactionParams.money!!.amount,
            listOf(
                KeyValuePair("ean", transactionParams.ean)
            )
        )
    }

    override fun onTransactionSent(response: SendTransactionResponse) {
        viewModelScope.launch {
            val info = service.partnerScreenInfo
            val couponInfo = info?.couponInfo
            val email = couponInfo?.userEmail ?: ""
            val sendByEmail = couponInfo?.sendDocumentViaEmail == true
            // The email variant needs both the flag set and a non-empty address. A missing
            // couponInfo falls through to the detail variant.
            if (sendByEmail && email.isNotEmpty()) {
                emitEvent(events, CouponsPartnerEvent.SuccessSentToEmail(
                    transactionId = response.transactionId,
                    email = email,
                ))
            } else {
                var serial: String? = null
                var validTo: LocalDate? = null
                var pin: String? = null
                var scode: String? = null
                // Keys must match exactly and unknown keys are ignored. If a key repeats, its last
                // value wins.
                for (customParameter in response.customParameters) {
                    when (customParameter.key) {
                        "serial" -> serial = customParameter.value
                        "validto" -> validTo = customParameter.value.takeIf { !it.isNullOrEmpty() }?.let {
                            try {
                                LocalDate.parse(it, DateTimeFormatter.ISO_DATE)
                            } catch (e: DateTimeParseException) {
                                null
                            }
                        }
                        "pin" -> pin = customParameter.value
                        "scode" -> scode = customParameter.value
                    }
                }
                emitEvent(events, CouponsPartnerEvent.Success(
                    transactionId = response.transactionId,
                    customParameters = CustomParameters(serial, validTo, pin, scode),
                    redirectToPartnerSite = response.redirectToPartnerSite,
                ))
            }
        }
    }

    override fun showWalletStatus(status: WalletStatus) {
        super.showWalletStatus(status)
        val info = service.partnerScreenInfo
        val couponInfo = info?.couponInfo
        val denominations = couponInfo?.denominationsAndColors?.denominations

        viewModelScope.launch {
            if (info != null && couponInfo != null) {
                // Groups keep the order in which their names first appear, each as a header
                // followed by its denominations. For example, A(g1), B(g2), C(g1) becomes header
                // g1, A, C, header g2, B. A null group name gives an empty header.
                val items = denominations?.groupBy { denomination -> denomination.groupName }?.flatMap { entry ->
                    listOf(CouponAdapterItem.GroupNameItem(entry.key ?: "")) + entry.value.map {
                        CouponAdapterItem.DenominationItem(it)
                    }
                } ?: listOf()

                uiState.update {
                    CouponsPartnerUiState(
                        partnerName = info.partnerName,
                        partnerLogo = Image.ofRemote(info.logoUrl),
                        currencyISOCode = service.currencyIsoCode,
                        list = items,
                        productDescription = couponInfo.productDescription,
                        redemptionInstruction = couponInfo.redemptionInstruction,
                        termsAndConditions = couponInfo.termsAndConditions,
                        walletStatus = status,
                    )
                }

                // Reads the list back from the state that was just published, so later lookups use
                // the same items the view shows.
                val list = uiState.value.list

                val ean =
                    serviceParameters?.customParameters?.find { it.key == "ean" }?.value

                // Without an "ean" parameter, no preselection event is sent at all.
                if (ean != null) {
                    var itemToPreselect = list.firstOrNull {
                        (it as? CouponAdapterItem.DenominationItem)?.denomination?.ean == ean
                    }
                    // An unmatched ean first shows the unavailable dialog, then tries a fallback.
                    if (itemToPreselect == null) {
                        emitEvent(events, CouponsPartnerEvent.ShowCouponUnavailableDialog)

                        // Fall back to the cheapest denomination above the requested amount, else the largest one
                        val amount = serviceParameters?.amount
                        // With values 10, 25 and 50, an amount of 20 picks 25. An amount of 25
                        // picks 50, because the comparison is strict. An amount of 60 finds
                        // nothing above it and picks 50. A null amount leaves the item null, and
                        // PreselectCoupon(null) is still emitted.
                        itemToPreselect = amount?.let {
                            val denominationItems = uiState.value.list
                                .mapNotNull { item -> item as? CouponAdapterItem.DenominationItem }
                            denominationItems
                                .filter { item -> item.denomination.value > amount }
                                .minByOrNull { item -> item.denomination.value } ?: denominationItems
                                .maxByOrNull { item -> item.denomination.value }
                        }
                    }

                    emitEvent(events, CouponsPartnerEvent.PreselectCoupon(itemToPreselect))
                }
            } else {
                // Reached when the service has no screen info or no coupon info.
                emitEvent(events, CouponsPartnerEvent.LoadFailed)
            }
        }
    }

    fun onAmountChanged(transactionParams: CouponsTransactionParams) {
        viewModelScope.launch {
            // The assignment runs inside the coroutine, together with the ButtonState event that
            // reflects whether money is set.
            this@CouponsPartnerViewModel.transactionParams = transactionParams
            emitEvent(events, CouponsPartnerEvent.ButtonState(transactionParams.money != null))
        }
    }

    /**
     * Missing text is shown as an empty description rather than blocking the screen.
     */
    fun onInstructionsTapped() {
        viewModelScope.launch {
            emitEvent(events, CouponsPartnerEvent.OpenTitleAndDescriptionScreen(
                R.string.partner_coupon_screen_instruction_title,
                service.partnerScreenInfo?.couponInfo?.redemptionInstruction ?: "")
            )
        }
    }

    fun onProductDescriptionTapped() {
        viewModelScope.launch {
            emitEvent(events, CouponsPartnerEvent.OpenTitleAndDescriptionScreen(
                R.string.partner_coupon_screen_product_title,
                service.partnerScreenInfo?.couponInfo?.productDescription ?: "")
            )
        }
    }

    /**
     * Missing terms are sent as an empty string.
     */
    fun onTermsAndConditionsTapped() {
        viewModelScope.launch {
            emitEvent(events, CouponsPartnerEvent.ShowInfo(
                service.partnerScreenInfo?.couponInfo?.termsAndConditions ?: "")
            )
        }
    }

    companion object
}
