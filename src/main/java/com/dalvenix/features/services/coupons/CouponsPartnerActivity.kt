/*
 * Drives a coupon purchase screen from a view model: a list of denominations, up to three optional
 * info tiles, and a buy button. initViews connects the adapter and tap listeners, then collects
 * two flows while the activity is started. The uiState flow fills the toolbar title, logo, list,
 * tile visibility and tile margins. The events flow handles load errors, info sheets, navigation,
 * button state, preselection, sold-out alerts and the two success dialogs, one showing serial, PIN
 * and second code and one for e-mail delivery. showConfirmationDialog builds the confirmation
 * sheet and sends the confirm tap to onPaymentConfirmed.
 */
package com.dalvenix.features.services.coupons

import android.view.View
import android.graphics.Color
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityCouponsPartnerBinding
import com.dalvenix.features.services.databinding.CouponsInfoViewBinding
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.TitleAndDescriptionParameters
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.ActionBottomSheet
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.VerticalSpaceItemDecoration
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.bumptech.glide.Glide
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Screen for coupon partners; the layout, toolbar, screen name and shared view model are supplied
 * to the base activity through the overrides below.
 */
class CouponsPartnerActivity : BasePartnerActivity() {
    override val viewModel by viewModel<CouponsPartnerViewModel>()
    /**
     * Binds lazily to the contentContainer view, so the first access must come after the layout is
     * inflated; the non-null assertion throws if that view is missing.
     */
    private val binding by lazy { ActivityCouponsPartnerBinding.bind(findViewById<View>(R.id.contentContainer)!!) }
    override fun getLayoutResId() = R.layout.activity_coupons_partner
    /**
     * Gives the base class the same CouponsPartnerViewModel instance, so base and subclass share
     * one state.
     */
    override val partnerViewModel: BasePartnerViewModel
        get() = viewModel
    override val toolbar: AppToolbar
        get() = binding.toolbar
    override val screenName: String
        get() {
            // Read from the intent on every access; when the extra is absent the safe call yields
            // null and the name ends in the text null.
            val service = intent.getParcelableExtra<PrivateService>("extra_service")
            return "wallet-service-${service?.screenName}"
        }

    /**
     * Each denomination selection launches a coroutine in the view model's scope and passes the
     * selected params to onAmountChanged.
     */
    private val adapter = CouponsAdapter { params ->
        viewModel.viewModelScope.launch {
            viewModel.onAmountChanged(params)
        }
    }

    companion object {
        /**
         * Formats a date as two-digit day, two-digit month and four-digit year, each followed by a
         * dot, including a trailing one.
         */
        val DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy.")

        /**
         * Sets both side margins on every call, 10 dp for a true flag and 0 for a false one, so a
         * later call on the same params replaces both earlier margins.
         */
        fun setHorizontalMargins(params: ConstraintLayout.LayoutParams, start: Boolean, end: Boolean) {
            params.marginEnd = if (end) dpToPx(10)
            else 0
            params.marginStart = if (start) dpToPx(10)
            else 0
        }
    }

    override fun initViews() {
        binding.recyclerView.adapter = adapter
        binding
            .recyclerView
            .addItemDecoration(VerticalSpaceItemDecoration(dpToPx(8)))

        // Each info tile launches its view model handler on the main dispatcher in the view
        // model's scope; the resulting sheet or screen arrives later through the events flow.
        binding.productDetails.root.onTapped {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.onProductDescriptionTapped()
            }
        }
        binding.termsAndConditions.root.onTapped {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.onTermsAndConditionsTapped()
            }
        }
        binding.instructions.root.onTapped {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.onInstructionsTapped()
            }
        }
        binding.buyButton.onTapped {
            // With no amount selected yet, the tap is ignored; otherwise the selected amount and
            // the partner name go to the fee calculation.
            val amount = viewModel.transactionParams.money ?: return@onTapped
            viewModel.calculateFeeAndShowConfirmation(
                value = amount.amount,
                reference = viewModel.service.partnerScreenInfo?.partnerName
            )
        }

        binding.apply {
            // The toolbar stays pinned while scrolling, and the button frame is kept as a footer
            // drawn with a black color.
            scrollView.attachStickyHeader(toolbar)
            scrollView.attachStickyFooter(Color.BLACK, buttonFrame)
        }

        viewModel
            .uiState
            .collectWhenStarted(this) { uiState ->
                uiState.partnerName?.let {
                    binding.toolbar.title = it
                }
                // The logo load and the adapter update share this block, so a state without a
                // partner logo changes neither the logo nor the list.
                uiState.partnerLogo?.let {
                    Glide
                        .with(binding.logo)
                        .toRequestBuilder(it)
                        ?.into(binding.logo)
                    adapter.currency = uiState.currencyISOCode
                    adapter.fallbackImage = uiState.partnerLogo
                    // items is set before submitList because the PreselectCoupon handler searches
                    // items for the selected position.
                    adapter.items = uiState.list
                    adapter.submitList(uiState.list)
                }
                val hasProductDescription = !uiState.productDescription.isNullOrEmpty()
                val hasTermsAndConditions = !uiState.termsAndConditions.isNullOrEmpty()
                val hasInstructions = !uiState.redemptionInstruction.isNullOrEmpty()
                // When none of the three texts is present, the section label and the tile group
                // are hidden together and no tile is bound.
                if (hasProductDescription.not() &&
                    hasTermsAndConditions.not() &&
                    hasInstructions.not()
                ) {
                    binding.additionalInfoLabel.isVisible = false
                    binding.actionsGroup.isVisible = false
                } else {
                    binding.additionalInfoLabel.isVisible = true
                    binding.actionsGroup.isVisible = true
                    bindInfoView(
                        infoView = binding.termsAndConditions,
                        visible = hasTermsAndConditions,
                        textResId = R.string.private_services_label_terms_and_conditions,
                        iconResId = R.drawable.ic_terms
                    )
                    bindInfoView(
                        infoView = binding.instructions,
                        visible = hasInstructions,
                        textResId = R.string.private_services_label_instructions,
                        iconResId = R.drawable.ic_instructions
                    )
                    bindInfoView(
                        infoView = binding.productDetails,
                        visible = hasProductDescription,
                        textResId = R.string.private_services_label_product_details,
                        iconResId = R.drawable.ic_details
                    )
                }
                // Adjust the horizontal spacing between the visible info tiles
                if (hasInstructions && hasProductDescription && hasTermsAndConditions) {
                    // All three tiles visible: the middle tile, instructions, gets 10 dp on both
                    // sides.
                    binding.instructions.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        setHorizontalMargins(this, start = true, end = true)
                    }
                } else if (!hasInstructions) {
                    // Instructions missing: only when both other tiles show does terms get an end
                    // margin to separate it from product details.
                    if (hasTermsAndConditions && hasProductDescription) {
                        binding.termsAndConditions.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setHorizontalMargins(this, start = false, end = true)
                        }
                    }
                } else if (hasInstructions) {
                    // Reaching this branch means instructions show but not all three tiles do, so
                    // at most one of the two checks below passes. With terms, instructions gets a
                    // start margin; with product details, an end margin.
                    if (hasTermsAndConditions) {
                        binding.instructions.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setHorizontalMargins(this, start = true, end = false)
                        }
                    }
                    if (hasProductDescription) {
                        binding.instructions.root.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            setHorizontalMargins(this, start = false, end = true)
                        }
                    }
                }
            }

        viewModel
            .events
            .collectWhenStarted(this) { event ->
                when (event) {
                    // A failed load shows the common error, and dismissing it closes the activity.
                    CouponsPartnerEvent.LoadFailed -> showAlert(
                        getString(R.string.err_common),
                        onDismiss = { finish() }
                    )
                    is CouponsPartnerEvent.ShowInfo -> {
                        ActionBottomSheet
                            .Builder(ActionBottomSheet::class)
                            .apply {
                                // The title comes from a string resource and the message is raw
                                // text; autolink is enabled so links in that text can be tapped.
                                bundle.putString(ActionBottomSheet.ARGUMENT_KEY_TITLE, getString(event.messageResId))
                                bundle.putString(ActionBottomSheet.ARGUMENT_KEY_MESSAGE, event.message)
                                bundle.putBoolean(ActionBottomSheet.ARGUMENT_KEY_AUTOLINK, true)
                                bundle.putString(ActionBottomSheet.ARGUMENT_KEY_POSITIVE_BUTTON, getString(R.string.action_ok))
                            }
                            .show(supportFragmentManager)
                    }
                    is CouponsPartnerEvent.OpenTitleAndDescriptionScreen -> {
                        // Opens the screen registered for this action and passes the title
                        // resource and description as a TitleAndDescriptionParameters extra.
                        val intent = Actions
                            .createIntent(this, "com.dalvenix.features.services.coupons.open")
                            .putExtra(
                                "com.dalvenix.features.services.coupon.extra",
                                TitleAndDescriptionParameters(event.titleResId, event.description)
                            )
                        startActivity(intent)
                    }
                    is CouponsPartnerEvent.Success -> PaymentSuccessDialog
                        .createFromResource(
                            context = this,
                            resId = R.string.services_coupons,
                            subtitle = event.customParameters.validTo?.let { validTo ->
                                getString(R.string.coupon_valid_to, DATE_FORMATTER.format(validTo))
                            },
                            redirectLabelText = event.redirectToPartnerSite?.text,
                            redirectUrl = event.redirectToPartnerSite?.url,
                            serialNumberCode = event.customParameters.serial,
                            serialNumberHint = getString(R.string.coupons_serial_note),
                            code = event.customParameters.pin,
                            codeHint = getString(R.string.media_pin_code_note),
                            secondCode = event.customParameters.scode,
                            transactionId = event.transactionId
                        )
                        .showSafely(supportFragmentManager)
                    is CouponsPartnerEvent.SuccessSentToEmail -> PaymentSuccessDialog
                        .createFromResource(
                            context = this,
                            resId = R.string.services_coupons,
                            subtitle = getString(R.string.services_coupons_email_success, event.email),
                            transactionId = event.transactionId
                        )
                        .showSafely(supportFragmentManager)
                    is CouponsPartnerEvent.ButtonState -> {
                        // The view model controls whether buying is possible; the click handler
                        // also checks that an amount is set.
                        binding.buyButton.isEnabled = event.isEnabled
                    }
                    is CouponsPartnerEvent.PreselectCoupon -> {
                        // Only denomination items are handled, and any other item type is ignored.
                        // The matching list row is found by EAN; if no row matches, indexOfFirst
                        // returns -1 and that value goes to setSelectedPosition.
                        val couponItem = (event.couponItem as? CouponAdapterItem.DenominationItem)
                        if (couponItem != null) {
                            val selectedCoupon = couponItem.denomination
                            val selectedIndex = adapter
                                .items
                                .indexOfFirst {
                                    it is CouponAdapterItem.DenominationItem && it.denomination.ean == selectedCoupon.ean
                                }
                            adapter.setSelectedPosition(selectedIndex)
                            // The amount is always built in EUR, whatever currency code the
                            // adapter received from uiState.
                            val money = Money(selectedCoupon.value, Currency.EUR)
                            val transactionParams = CouponsTransactionParams(
                                money = money,
                                ean = selectedCoupon.ean
                            )
                            // The same params a denomination carries are handed to the adapter's
                            // onItemClick after the row is marked selected.
                            adapter.onItemClick(transactionParams)
                        }
                    }
                    CouponsPartnerEvent.ShowCouponUnavailableDialog -> {
                        // Sold-out alert with a title and message and no dismiss action, so the
                        // screen stays open.
                        showAlert(
                            getString(R.string.sold_out_alert_title),
                            getString(R.string.sold_out_alert_message)
                        )
                    }
                }
            }
    }

    /**
     * Shows or hides one info tile; a hidden tile returns early, so its text and icon are set only
     * when visible.
     */
    private fun bindInfoView(
        infoView: CouponsInfoViewBinding,
        visible: Boolean,
        @StringRes textResId: Int,
        @DrawableRes iconResId: Int
    ) {
        infoView.root.isVisible = visible
        if (visible.not()) return
        infoView.textView.text = getString(textResId)
        infoView.iconView.setImageDrawable(ContextCompat.getDrawable(this, iconResId))
    }

    /**
     * Builds the confirmation sheet. The amount row shows the selected money plus the fee,
     * followed by the fee row and two captions. listOfNotNull drops any of these four rows whose
     * factory returns null.
     */
    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
        ConfirmPaymentBottomSheet
            .newInstance(
                extraState = ConfirmPaymentUiState(
                    title = getString(R.string.label_confirm_payment),
                    topCircle = TopCircleUiState.Icon.Dollar(),
                    items = listOfNotNull(
                        ConfirmPaymentBottomSheet.createAmountContainer(
                            money = uiState.money.plus(uiState.fee.getMoney()),
                            context = this
                        ),
                        ConfirmPaymentBottomSheet.createFeeContainer(uiState.fee, this),
                        ConfirmPaymentBottomSheet.createCaptionPrimary(uiState.fee.getDiscountLabel()),
                        ConfirmPaymentBottomSheet.createCaptionSecondary(uiState.message)
                    ),
                    confirmButtonText = getString(R.string.act_buy)
                ),
                onConfirm = viewModel::onPaymentConfirmed,
                null
            )
            .hideKeyboardAndShow(this)
    }

}
