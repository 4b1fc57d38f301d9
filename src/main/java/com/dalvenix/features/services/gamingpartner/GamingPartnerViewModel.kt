/*
 * Drives a partner payment screen. setup stores the service and its parameters, refreshes the
 * wallet status and shows loading. The showWalletStatus override then builds the UI state and
 * emits the event that sets up the payment parameters. The screen writes paymentValue and
 * paymentData, and updateSubmitEnabled derives the pay button state from the amount and
 * paymentValue. getTransactionParams and onTransactionSent both read paymentData, so it must be
 * assigned before either runs.
 */
package com.dalvenix.features.services.gamingpartner

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.partnership.cashpot.domain.CashPotUseCases
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.features.services.shared.mapper.PartnerPaymentParameterMapper
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.booleanPreference
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.ServiceGroupCardStyle
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GamingPartnerViewModel(
    val preferencesRepository: PreferencesRepository,
    private val gamingPartnerRepository: GamingPartnerRepository,
    private val cashPotDepositCtaInfo: CashPotUseCases.GetCashPotDepositCtaInfo,
    private val cashPotSuccessfulDepositInfo: CashPotUseCases.GetCashPotSuccessfulDepositInfo,
    private val paymentParameterMapper: PartnerPaymentParameterMapper,
) : BasePartnerViewModel() {
    /**
     * Stays null until showWalletStatus runs for a service that has partnerScreenInfo. While it is
     * null, the copy in updateSubmitEnabled changes nothing.
     */
    internal val mutableUiState = MutableStateFlow<GamingPartnerUiState?>(null)
    val uiState: StateFlow<GamingPartnerUiState?> = mutableUiState

    /**
     * The entered text. It is only checked for blankness, in updateSubmitEnabled.
     */
    var paymentValue: String? = null
    /**
     * Reading this before it is assigned, as getTransactionParams and onTransactionSent do, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentData: GamingPartnerPaymentData

    internal val mutableEvents = BlockingMutableSharedFlow<GamingPartnerEvent>(viewModelScope)
    override val events = mutableEvents

    /**
     * A persisted flag that defaults to true. This class only reads it into the UI state and never
     * writes it.
     */
    private var isFirstTime by preferencesRepository.booleanPreference("is_gaming_partner_first_time_opened", true)

    override fun setup(service: PrivateService, serviceParameters: PredefinedServiceParameters?) {
        this.service = service
        this.serviceParameters = serviceParameters

        refreshWalletStatus()
        showLoading()
    }

    override fun showWalletStatus(walletStatus: WalletStatus) {
        super.showWalletStatus(walletStatus)
        viewModelScope.launch(dispatchers.main) {
            val screenInfo = service.partnerScreenInfo ?: return@launch

            // Cash pot CTA info is looked up only for PARTNERSHIP_CASH_POT cards. The !! throws if
            // execute returns null.
            val depositCashPotCtaInfo = if (service.groupCardStyle == ServiceGroupCardStyle.PARTNERSHIP_CASH_POT) {
                getOrHandleFailure(
                    cashPotDepositCtaInfo.execute(CashPotUseCases.GetCashPotParam(service.partnerID))!!,
                    null
                )
            } else null
            // Runs after the optional lookup, so the loading state covers it. If partnerScreenInfo
            // is null, the coroutine returns earlier and this line is never reached.
            hideLoading()

            val partnerName = screenInfo.partnerName

            // A custom parameter from serviceParameters takes priority. Otherwise the mapper
            // parses one from predefinedValues, and either path may give null.
            val parameter =
                serviceParameters?.customParameters?.firstOrNull()?.run {
                    paymentParameterMapper.createParameter(key, value, partnerName)
                } ?: paymentParameterMapper.parseFirstParameter(partnerName, service.predefinedValues)

            var paymentParameters = paymentParameterMapper.mapParameters(
                partnerName,
                screenInfo.partnerPaymentParameters,
                service.predefinedValues,
                payWithThisParameter = parameter
            )

            // The pay button starts disabled until updateSubmitEnabled runs. The amount from
            // serviceParameters is preferred over the predefined amount.
            mutableUiState.value = GamingPartnerUiState(
                logoUrl = screenInfo.logoUrl,
                walletStatus = walletStatus,
                amount = serviceParameters?.amount ?: service.predefinedValues?.amount,
                isFirstTime = isFirstTime,
                isPayButtonEnabled = false,
                cashPotDepositCtaInfo = depositCashPotCtaInfo
            )

            emitEvent(
                mutableEvents,
                GamingPartnerEvent.SetupPaymentParameters(
                    paymentParameters = paymentParameters,
                    preselectedPaymentParameter = if (parameter == null) {
                        // With no chosen parameter, the first parameter with a non-empty value is
                        // preselected, else the last one. For example, values "" and "x" pick the
                        // second, "" and "" pick the last, and an empty list gives null.
                        paymentParameters.firstOrNull { !it.value.isNullOrEmpty() } ?: paymentParameters.lastOrNull()
                    } else parameter
                )
            )
        }
    }

    /**
     * The amount falls back to 0.0 when the state or its amount is null. The request carries one
     * pair: the selected parameter's key with the entered text.
     */
    override fun getTransactionParams() = Pair(
        uiState.value?.amount ?: 0.0,
        listOf(
            KeyValuePair(
                paymentData.parameter.key,
                paymentData.text
            )
        )
    )

    override fun onTransactionSent(response: SendTransactionResponse) {
        viewModelScope.launch(dispatchers.main) {
            // Saves the entered value under the parameter key for this service before the success
            // event is emitted.
            gamingPartnerRepository.updateAdditionalInfo(
                service,
                paymentData.parameter.key,
                paymentData.text
            )

            // A failed lookup only leaves the dialog without cash pot info
            val cashPotInfo = if (service.groupCardStyle == ServiceGroupCardStyle.PARTNERSHIP_CASH_POT) {
                val result = cashPotSuccessfulDepositInfo.execute(CashPotUseCases.GetCashPotParam(service.partnerID))
                if (result is Either.Right) result.value else null
            } else null

            emitEvent(
                mutableEvents,
                GamingPartnerEvent.ShowSuccessDialog(
                    cashPotInfo,
                    response.transactionId,
                    response.redirectToPartnerSite
                )
            )
        }
    }

    /**
     * Enabled only when the amount is non-null and not 0.0 and paymentValue holds non-whitespace
     * text. For example, amount 10.0 with "  " stays disabled.
     */
    fun updateSubmitEnabled() {
        var isEnabled = false
        if (uiState.value?.amount != null) {
            isEnabled = uiState.value?.amount != 0.0 && !paymentValue.isNullOrBlank()
        }
        mutableUiState.update { it?.copy(isPayButtonEnabled = isEnabled) }
    }
}
