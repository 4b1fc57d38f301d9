/*
 * Shows a partner card order screen: the user's profile details read from intent extras, plus
 * editable address, city and zip code fields. onCreate reads the extras lazily, wires the list
 * adapter and input fields, and pushes the profile into the view model as state, which renderState
 * turns into list rows. Each field change goes through updateAndValidate, whose boolean result
 * enables or disables the order button. Tapping order emits ShowConfirmationDialog; consumeEvent
 * shows a bottom sheet whose confirm starts the order, and ShowCardOrderSuccessDialog shows a
 * success dialog that leads to onConfirm, which closes the screen with a result code.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata

import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.base.BaseViewModel2
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.view.isVisible
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityConfirmPartnerDataBinding
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDeliveryInfo
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserProfileInfo
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValue
import com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters.KeyValueAdapter
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.ui.validator.LengthInputValidator
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The type parameters bind renderState and consumeEvent to this screen's state and event types,
 * and the listener interface lets the success dialog call back into onConfirm.
 */
@Suppress("DEPRECATION")
class ConfirmPartnerDataActivity :
    BasePartnershipActivity<ConfirmPartnerDataUiState, ConfirmPartnerDataEvent>(),
    PaymentSuccessDialog.ConfirmButtonListener {

    /**
     * Inflated once on first access without synchronization; getViewBinding and getToolbar both
     * return this same instance.
     */
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityConfirmPartnerDataBinding.inflate(layoutInflater)
    }
    override fun getViewBinding(): ViewBinding = viewBinding

    override fun getToolbar(): AppToolbar = viewBinding.toolbar

    /**
     * Resolved through Koin and handed to the base class by getViewModel.
     */
    private val viewModel: ConfirmPartnerDataViewModel by viewModel()

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    private val keyValueAdapter by lazy { KeyValueAdapter() }

    /**
     * On API 33 and later the IntentExtras helper reads the extra; older versions use the
     * deprecated getParcelableExtra with a string key, yielding null when the extra is absent or
     * of another type.
     */
    private val userProfileInfo by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getUserProfileInfo(intent) as UserProfileInfo?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("keyExtraUserProfileInfo") as? UserProfileInfo
        }
    }

    private val userPartnerInfo by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getUserPartnerInfo(intent) as UserPartnerParameterInfo?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("keyExtraUserPartnerInfo") as? UserPartnerParameterInfo
        }
    }

    /**
     * Unlike the two extras above, this one also tolerates a null intent, giving null instead of
     * reading extras.
     */
    private val orderDeliveryInfo by lazy {
        intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                IntentExtras.getOrderDeliveryInfo(intent) as OrderDeliveryInfo?
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("keyExtraOrderDeliveryInfo") as? OrderDeliveryInfo
            }
        }
    }

    /**
     * Defaults to 0 when the extra is missing and is nullable only because of the intent null
     * check.
     */
    private val cardOrdersCount by lazy {
        intent?.getIntExtra("keyExtraCardOrdersCount", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding.apply {
            scrollView.attachStickyHeader(headerView, 0f)
            scrollView.attachStickyFooter(Color.BLACK, bottomFrame)

            rv.adapter = keyValueAdapter

            // The caption is hidden only for a count of exactly 0; for example a count of 2 shows
            // it, with the plural text picked and formatted using quantity 2.
            deliveryInfoCaption.isVisible =
                cardOrdersCount != 0

            deliveryInfoCaption.text = resources
                .getQuantityString(
                    R.plurals.partnership_confirm_screen_delivery_info_caption,
                    cardOrdersCount ?: 0,
                    cardOrdersCount ?: 0,
                )

            // The title comes from the private service's card order data, falling back to an empty
            // string when either is missing.
            val mainTitle = getPrivateService()?.acmcCardOrder?.mainTitle
            title.text = mainTitle ?: ""

            backwardButton.setDebouncedOnTapListener { onBackPressed() }
            // Builds the dialog rows from the current state's profile and the three inputs held by
            // the view model; linkedMapOf keeps insertion order so rows appear as listed here. For
            // city "Split" and zip "21000" the last row reads "Split, 21000", and a missing
            // profile gives " " for the name row.
            orderCardButton.setDebouncedOnTapListener {
                with(viewModel) {
                    val profileInfo = state.value?.userProfileInfo
                    emitEvent(
                        ConfirmPartnerDataEvent.ShowConfirmationDialog(
                            content = linkedMapOf(
                                R.string.partnership_confirm_screen_name to
                                    "${profileInfo?.firstName.orEmpty()} ${profileInfo?.lastName.orEmpty()}",
                                R.string.partnership_confirm_screen_email to
                                    profileInfo?.email.orEmpty(),
                                R.string.partnership_confirm_screen_address1 to
                                    firstInput,
                                R.string.partnership_confirm_screen_country to
                                    profileInfo?.countryName.orEmpty(),
                                R.string.partnership_confirm_screen_address2 to
                                    "$secondInput, $thirdInput",
                            ),
                        ),
                    )
                }
            }

            // This single validator instance is added to all three fields, capping each at 250
            // characters.
            val serviceIdTextViewLengthInputValidator = LengthInputValidator(
                maxLength = 250,
                value = getString(R.string.partnership_confirm_screen_input_label),
            )

            etAddress.apply {
                // Each field sends only its own value, and the view model's combined validity
                // decides whether the order button is enabled.
                addTextChangedListener { address ->
                    orderCardButton.isEnabled = viewModel.updateAndValidate(firstInput = address)
                }

                // Each field also gets its own validator requiring at least 3 characters, labelled
                // with that field's name.
                validators.add(LengthInputValidator(minLength = 3, value = getString(R.string.partnership_confirm_screen_address_label)))
                validators.add(serviceIdTextViewLengthInputValidator)

                // Prefills from the delivery info extra, or an empty string when there is none.
                text = orderDeliveryInfo?.address.orEmpty()
            }

            etCity.apply {
                addTextChangedListener { cityName ->
                    orderCardButton.isEnabled = viewModel.updateAndValidate(secondInput = cityName)
                }

                validators.add(LengthInputValidator(minLength = 3, value = getString(R.string.partnership_confirm_screen_city_label)))
                validators.add(serviceIdTextViewLengthInputValidator)

                text = orderDeliveryInfo?.city.orEmpty()
            }

            etZipCode.apply {
                addTextChangedListener { zipCode ->
                    orderCardButton.isEnabled = viewModel.updateAndValidate(thirdInput = zipCode)
                }

                validators.add(LengthInputValidator(minLength = 3, value = getString(R.string.partnership_confirm_screen_zip_code)))
                validators.add(serviceIdTextViewLengthInputValidator)

                text = orderDeliveryInfo?.zipCode.orEmpty()
            }
        }

        // State is set only when the profile extra was present; without it the list stays empty
        // and the dialog shows blank profile values.
        userProfileInfo?.let { userProfileInfo ->
            viewModel.setState(
                ConfirmPartnerDataUiState(userProfileInfo = userProfileInfo),
            )
        }
    }

    /**
     * Maps the profile to four label and value rows in fixed order; a null profile submits a null
     * list.
     */
    override fun renderState(state: ConfirmPartnerDataUiState) {
        keyValueAdapter.submitList(
            state.userProfileInfo?.run {
                listOf(
                    KeyValue(data = R.string.partnership_confirm_screen_first_name to firstName),
                    KeyValue(data = R.string.partnership_confirm_screen_last_name to lastName),
                    KeyValue(data = R.string.partnership_confirm_screen_country to countryName),
                    KeyValue(data = R.string.partnership_confirm_screen_email to email),
                )
            },
        )
    }

    /**
     * Events are acted on only when both the private service and the partner info extra are
     * available; otherwise they are dropped with nothing shown.
     */
    override fun consumeEvent(event: ConfirmPartnerDataEvent) {
        getPrivateService()?.let { privateService ->
            userPartnerInfo?.let { userPartnerParameterInfo ->
                when (event) {
                    is ConfirmPartnerDataEvent.ShowConfirmationDialog -> {
                        // Each content entry becomes one disabled caption row formatted as "label:
                        // value", using the string resource key for the label.
                        ConfirmPaymentBottomSheet.newInstance(
                            ConfirmPaymentUiState(
                                title = getString(R.string.partnership_confirm_screen_order_confirmation_dialog_title),
                                topCircle = TopCircleUiState.Icon.Dollar(),
                                items = event.content.map {
                                    ConfirmPaymentItem.Container(
                                        arrayOf(ConfirmPaymentItem.Label.CaptionDisabled(
                                            """${getString(it.key)}: ${it.value}""",
                                        )),
                                    )
                                },
                                confirmButtonText = getString(R.string.partnership_confirm_screen_order_confirmation_dialog_confirm_button),
                            ),
                            onConfirm = {
                                viewModel.onOrderCardConfirmed(
                                    privateService,
                                    privateService.cardOrderCountryIsoCode.orEmpty(),
                                    userPartnerParameterInfo,
                                )
                            },
                        ).hideKeyboardAndShow(this@ConfirmPartnerDataActivity)
                    }

                    // The success dialog's confirm button is handled by onConfirm below through
                    // the listener interface this activity implements.
                    ConfirmPartnerDataEvent.ShowCardOrderSuccessDialog -> {
                        PaymentSuccessDialog.createWithDefaults(
                            title = getString(R.string.partnership_confirm_screen_order_success_dialog_title),
                        ).showSafely(supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * This is called back by PaymentSuccessDialog after a successful order. It reports
     * RESULT_ORDER_DALVENIX_CARD to the caller and closes the screen.
     */
    override fun onConfirm() {
        setResult(RESULT_ORDER_DALVENIX_CARD)
        finish()
    }

    companion object {
        /**
         * Result code set in onConfirm; a calling screen compares the returned result against this
         * constant.
         */
        const val RESULT_ORDER_DALVENIX_CARD = 10
    }
}
