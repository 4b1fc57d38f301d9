/*
 * Shows a screen where the user picks a partner payment parameter, types a credential into it and
 * asks the view model to verify it. In onCreate the selectable parameters are built from the
 * private service's partner screen info. They go back through the view model as a
 * SetupPaymentParameters event, and consumeEvent applies that event to the selector view. Text
 * changes are forwarded to the view model, whose state only controls whether the next button is
 * enabled. Tapping next calls verifyUser. An OpenConfirmPartnerDataScreen event launches the
 * confirm screen with the service, the profile, the partner info, and the delivery info and order
 * count taken from this activity's intent.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata

import com.dalvenix.features.services.partnership.AddReturnToServicesScreenCallback
import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.base.BaseViewModel2
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityCheckPartnerDataBinding
import com.dalvenix.features.services.gamingpartner.PaymentParameter
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDeliveryInfo
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo
import com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata.ConfirmPartnerDataActivity
import com.dalvenix.features.services.shared.mapper.PartnerPaymentParameterMapper
import com.dalvenix.features.services.shared.ui.views.CredentialSelectorView
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.signature.KeyValuePair
import org.koin.androidx.viewmodel.ext.android.viewModel

class CheckPartnerDataActivity : BasePartnershipActivity<CheckPartnerDataUiState, CheckPartnerDataEvent>() {

    companion object {
        /**
         * Fallback order count used when the launching intent has no count extra.
         */
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Read once on first use: on API 33 and later through IntentExtras, and earlier through
     * getParcelableExtra with a safe cast, so a missing extra gives null.
     */
    private val orderDeliveryInfo by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                IntentExtras.getOrderDeliveryInfo(it) as OrderDeliveryInfo?
            } else {
                it.getParcelableExtra("keyExtraOrderDeliveryInfo") as? OrderDeliveryInfo
            }
        }
    }

    /**
     * Null only when the activity has no intent; it is passed unchanged to the confirm screen.
     */
    private val cardOrdersCount by lazy {
        intent?.getIntExtra(
            "keyExtraCardOrdersCount",
            DEFAULT_VALUE
        )
    }

    private val viewModel: CheckPartnerDataViewModel by viewModel()

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun getToolbar(): AppToolbar = viewBinding.atdToolbar

    /**
     * Inflated on first access without synchronization, so it must only be read on the main
     * thread.
     */
    private val viewBinding: ActivityCheckPartnerDataBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCheckPartnerDataBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ViewBinding = viewBinding

    override fun renderState(state: CheckPartnerDataUiState) {
        // The only state-driven UI: onCreate starts the button disabled and only a later state can
        // enable it.
        viewBinding.nextButton.isEnabled = state.isNextButtonEnabled
    }

    override fun consumeEvent(event: CheckPartnerDataEvent) {
        when (event) {
            is CheckPartnerDataEvent.SetupPaymentParameters -> {
                viewBinding.btnPaymentParameters.setupPaymentParameters(event)
            }
            is CheckPartnerDataEvent.OpenConfirmPartnerDataScreen -> {
                // Without the service or the partner info, the event is dropped and no screen
                // opens.
                val service = getPrivateService() ?: return
                val userPartnerInfo = event.userPartnerInfo ?: return
                val intent = Intent(this, ConfirmPartnerDataActivity::class.java)
                intent.putExtra("keyExtraService", service)
                intent.putExtra("keyExtraUserProfileInfo", event.userProfileInfo)
                intent.putExtra("keyExtraUserPartnerInfo", userPartnerInfo)
                // Delivery info and order count come from this screen's own intent and may be
                // null.
                intent.putExtra("keyExtraOrderDeliveryInfo", orderDeliveryInfo)
                intent.putExtra("keyExtraCardOrdersCount", cardOrdersCount)
                // Started through the inherited startForCheckingData launcher, so the confirm
                // screen's result comes back here.
                startForCheckingData.launch(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Debounced so that repeated taps do not start several verifications. Nothing happens
        // unless a parameter is selected and the service has a partner ID. The partner ID is sent
        // as the username, and the selected key paired with the typed text is sent as the
        // key-value pair.
        viewBinding.nextButton.setDebouncedOnTapListener {
            val selectedParameter = viewBinding.btnPaymentParameters.selected
            selectedParameter?.let { parameter ->
                val service = getPrivateService()
                val partnerId = service?.partnerID
                partnerId?.let { id ->
                    val inputText = viewBinding.btnPaymentParameters.getInputText()
                    viewModel.verifyUser(
                        username = id,
                        keyValuePair = KeyValuePair(
                            key = parameter.key,
                            value = inputText
                        ),
                        partnerInfo = when (parameter) {
                            is PaymentParameter.Email -> {
                                // Email and Username copy the input into the matching field of the
                                // partner info.
                                UserPartnerParameterInfo(
                                    email = inputText
                                )
                            }
                            is PaymentParameter.Username -> {
                                UserPartnerParameterInfo(
                                    username = inputText
                                )
                            }
                            else -> {
                                // Any other parameter type gives null partner info; if that null
                                // reaches OpenConfirmPartnerDataScreen, consumeEvent returns
                                // without navigating.
                                null
                            }
                        }
                    )
                }
            }
        }

        // Pins the header at the top with a zero offset while the content scrolls.
        viewBinding.scrollView.attachStickyHeader(viewBinding.headerView, 0f)

        // Pins the frame holding the next button to the bottom, with black passed as the footer
        // colour.
        viewBinding.scrollView.attachStickyFooter(Color.BLACK, viewBinding.buttonFrame)

        val service = getPrivateService()
        // Shows an empty title when the service has no card-order title.
        viewBinding.tvTitle.text = service?.acmcCardOrder?.mainTitle ?: ""
        viewBinding.btnPaymentParameters.setOnTextInputChangeListener { text ->
            viewModel.onCredentialInputChanged(input = text)
        }

        // Back presses are handled by AddReturnToServicesScreenCallback, which is tied to this
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(
            this,
            AddReturnToServicesScreenCallback(this)
        )
        getPrivateService()?.let { paymentService ->
            val partnerScreenInfo = paymentService.partnerScreenInfo ?: return@let
            val partnerName = partnerScreenInfo.partnerName
            val predefinedValues = paymentService.predefinedValues
            // The predefined parameter for this partner, or null if none can be parsed.
            val selectedPaymentParameter = PartnerPaymentParameterMapper.parseFirstParameter(
                partnerName,
                predefinedValues
            )
            val paymentParameters = PartnerPaymentParameterMapper.mapParameters(
                partnerScreenInfo.partnerName,
                partnerScreenInfo.partnerPaymentParameters,
                paymentService.predefinedValues,
                selectedPaymentParameter
            )
            // Preselection falls back in order: the parsed parameter, then the first item with a
            // non-empty value, then the first item. For example, with nothing parsed and
            // [Email(value=null), Username(value="x")], Username is chosen. first() throws if the
            // mapped list is empty.
            viewModel.emitEvent(
                CheckPartnerDataEvent.SetupPaymentParameters(
                    paymentParameters = paymentParameters,
                    preselectedPaymentParameter = selectedPaymentParameter
                        ?: paymentParameters.find { !it.value.isNullOrEmpty() } ?: paymentParameters.first()
                )
            )
            // Next starts disabled; input changes sent to the view model are the only path shown
            // that can enable it.
            viewModel.setState(
                CheckPartnerDataUiState(
                    isNextButtonEnabled = false
                )
            )
        }
    }

    /**
     * Loads the options into the selector and selects the preselected one. The header is built
     * from that parameter's hint through the info_partner_user format string.
     */
    private fun CredentialSelectorView.setupPaymentParameters(
        partnerPaymentParametersUiState: CheckPartnerDataEvent.SetupPaymentParameters
    ) {
        setHeaderItems(partnerPaymentParametersUiState.paymentParameters)
        setSelected(partnerPaymentParametersUiState.preselectedPaymentParameter)
        headerTitle = getString(
            R.string.info_partner_user,
            partnerPaymentParametersUiState.preselectedPaymentParameter.hint
        )
    }
}
