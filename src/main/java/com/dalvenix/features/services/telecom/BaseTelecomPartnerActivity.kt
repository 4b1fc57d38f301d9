/*
 * Runs a telecom top-up purchase screen: it wires a telecom view model's events and UI state to a
 * voucher picker, a phone input, a first-run overlay and a contacts rationale. Voucher taps and
 * phone edits write into the view model's mutable UI state. The buy button then reads that state
 * and either asks for a fee calculation or emits a validation error. Events coming back from the
 * view model render vouchers, alerts, a success dialog or a manual-confirmation dialog. The
 * confirmation sheet hands the user's approval back to the view model, and subclasses supply the
 * partner key used in the screen name.
 */
package com.dalvenix.features.services.telecom

import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView
import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityTelecomPartnerBinding
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.parseColorOrNull
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.ContactsViewModel
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Concrete partner screens extend this class; the layout, view model, binding and toolbar are all
 * fixed here.
 */
abstract class BaseTelecomPartnerActivity : BasePartnerActivity() {

    override fun getLayoutResId() = R.layout.activity_telecom_partner
    val telecomViewModel: TelecomPartnerViewModel by viewModel()
    /**
     * The base class sees the same instance as telecomViewModel, so state and events are shared,
     * not duplicated.
     */
    override val partnerViewModel: BasePartnerViewModel get() = telecomViewModel
    val binding by viewBinding(ActivityTelecomPartnerBinding::bind)
    private val contactsViewModel by viewModel<ContactsViewModel>()
    private val phoneInputHelper by inject<PhoneInputViewHelper>()
    /**
     * A partnerKey of abc gives the screen name wallet-service-abc.
     */
    override val screenName: String get() = String.format("wallet-service-%s", partnerKey)
    override val toolbar: AppToolbar get() = binding.toolbar

    // Suffix of the screen name reported for this partner
    abstract val partnerKey: String

    override fun initViews() {
        // Events are collected only while the activity is started, so one-off dialogs are raised
        // against a visible screen.
        telecomViewModel.events.collectWhenStarted(this) {
            when (it) {
                is TelecomPartnerEvent.ShowVouchers -> {
                    Glide.with(binding.vouchersLabel).load(it.label).into(binding.vouchersLabel)
                    // Each of the four voucher colors uses the event's value when it parses and
                    // otherwise falls back to a resource color, so a partial or malformed color
                    // set still renders.
                    binding.vouchersContainer.selectedBackgroundColor =
                        it.color?.selectedColor.parseColorOrNull() ?: binding.vouchersContainer.resolveColor(R.color.textAccent)
                    binding.vouchersContainer.unselectedBackgroundColor =
                        it.color?.unselectedColor.parseColorOrNull() ?: binding.vouchersContainer.resolveColor(R.color.backgroundColorBrandPrimaryDark)
                    binding.vouchersContainer.selectedTextColor =
                        it.color?.selectedTextColor.parseColorOrNull() ?: binding.vouchersContainer.resolveColor(R.color.textWhite)
                    binding.vouchersContainer.unselectedTextColor =
                        it.color?.unselectedTextColor.parseColorOrNull() ?: binding.vouchersContainer.resolveColor(R.color.backgroundColor)
                    // Every voucher element must be a Number or the cast throws; a null voucher
                    // list yields no rows.
                    binding.vouchersContainer.populateRows(ArrayList(it.vouchers.orEmpty().map { v -> (v as Number).toDouble() }), it.currencyIsoCode, it.amount)
                }
                is TelecomPartnerEvent.ShowVoucherUnavailableDialog -> {
                    showAlert(getString(R.string.voucher_unavailable_title), getString(R.string.voucher_unavailable_description))
                }
                is TelecomPartnerEvent.ValidationError -> {
                    // Both flags can be true at once, in which case the amount alert and the phone
                    // field error both appear.
                    if (it.amountError) showAlert(getString(R.string.select_amount))
                    if (it.phoneError) binding.phoneInputView.let { view ->
                        view.binding.inputFieldTextInputView.setError(view.context.getString(com.dalvenix.libraries.phoneinput.R.string.phone_input_error))
                    }
                }
                is TelecomPartnerEvent.Success -> {
                    PaymentSuccessDialog
                        .createFromResource(this, resId = R.string.purchase_paid, transactionId = it.transactionId)
                        .showSafely(supportFragmentManager)
                }
                is TelecomPartnerEvent.ManualConfirmation -> {
                    // The dialog reads its reference, code and transaction id from these argument
                    // keys, so renaming a key here breaks what it shows.
                    BonPartnerFailureDialog().apply {
                        arguments = bundleOf(
                            "extraExplanation" to it.reference,
                            "extraCode" to it.code,
                            "extraTransactionId" to it.transactionId,
                        )
                    }.showSafely(supportFragmentManager)
                }
            }
        }
        telecomViewModel.uiState.collectWhenStarted(this) {
            // The buy button's enabled state follows isValid from the view model's state, not a
            // check made in this class.
            binding.buyButton.isEnabled = it.isValid
            // The preselected contact is applied only while no phone number is set. Once the phone
            // listener stores a number, later state emissions stop reselecting the contact.
            if (it.selectedPhoneNumber == null) {
                it.preselectedContact?.also { c ->
                    binding.phoneInputView.selectContact(phoneInputHelper.normalizeContact(c))
                }
            }
        }
        binding.firstStateOverlay.apply {
            titleResId = R.string.payment_bon_partner_first_time_opened_title
            stepsResIds = arrayOf(
                R.string.payment_bon_partner_first_time_opened_first_step,
                R.string.payment_bon_partner_first_time_opened_second_step,
            )
            // Confirming hides the overlay, persists the flag so it stays off on later launches,
            // and clears the flow so the collector below keeps it hidden.
            onConfirmButtonTappedListener = {
                binding.firstStateOverlay.visibility = View.GONE
                telecomViewModel.preferences.putBoolean("is_bon_partner_first_time_opened", false)
                telecomViewModel.mutableFirstTimeOpened.value = false
            }
        }
        telecomViewModel.firstTimeOpened.collectWhenStarted(this) {
            if (it) binding.firstStateOverlay.visibility = View.VISIBLE
            else binding.firstStateOverlay.visibility = View.GONE
        }
        binding.phoneInputView.apply {
            setCountries(phoneInputHelper.getPhoneCountries())
            // Every edit copies both the number and its validity into state, so the two values
            // never drift apart.
            phoneNumberChangedListener = { phone, valid ->
                telecomViewModel.mutableUiState.update {
                    it.copy(
                        selectedPhoneNumber = phone,
                        isValidPhoneNumber = valid,
                    )
                }
            }
        }
        PhoneInputViewHelper.setupContactsPickerDelegate(this, binding.phoneInputView)
        // The state is read at tap time. For example, with an amount chosen but no phone number,
        // this emits ValidationError(false, true), and only the phone field error is shown.
        binding.buyButton.onTapped {
            telecomViewModel.mutableUiState.value.also {
                val amount = it.selectedAmount
                val phoneNumber = it.selectedPhoneNumber
                if (amount != null && phoneNumber != null) {
                    telecomViewModel.calculateFeeAndShowConfirmation(amount, phoneNumber)
                } else {
                    telecomViewModel.emitEvent(
                        telecomViewModel.mutableEvents,
                        TelecomPartnerEvent.ValidationError(amount == null, phoneNumber == null)
                    )
                }
            }
        }
        // Tapping a voucher row stores its amount, and the buy button later reads that amount from
        // state.
        binding.vouchersContainer.amountSelectedListener = { telecomViewModel.mutableUiState.update { s -> s.copy(selectedAmount = it) } }
        // The rationale view's callback only hides it again within the root layout.
        PrimingRationaleView.setup(binding.contactsRationaleView, this) {
            binding.contactsRationaleView.hide(binding.activityTelecomPartnerRootLayout)
        }
        // A contact delivered on errorData is still normalized and selected into the phone
        // input.
        contactsViewModel.errorData.observe(this) { contact ->
            binding.phoneInputView.selectContact(phoneInputHelper.normalizeContact(contact))
        }
        // The rationale is shown and then hidden after animation_duration milliseconds. Because it
        // runs in lifecycleScope, the hide step is dropped if the activity is destroyed first.
        contactsViewModel.isValid.observe(this) {
            lifecycleScope.launch {
                binding.contactsRationaleView.show(binding.activityTelecomPartnerRootLayout)
                delay(resources.getInteger(R.integer.animation_duration).toLong())
                binding.contactsRationaleView.hide(binding.activityTelecomPartnerRootLayout)
            }
        }
        // The toolbar sticks at offset 0 and the button frame sticks as a footer, so the buy
        // button stays reachable while the content scrolls.
        binding.scrollView.attachStickyHeader(binding.toolbar, 0f)
        binding.scrollView.attachStickyFooter(Color.BLACK, binding.buttonFrame)
    }

    /**
     * listOfNotNull drops any item builder that returns null, so optional rows such as a discount
     * caption simply disappear.
     */
    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
        // A null title becomes empty, so the number row still shows its label followed by a space.
        val title = uiState.title ?: ""
        // The amount row shows the money plus the fee. For example, 10 selected with a fee
        // of 1 shows 11, and the fee row lists the fee separately.
        ConfirmPaymentBottomSheet.newInstance(
            extraState = ConfirmPaymentUiState(
                title = getString(R.string.confirm_purchase),
                topCircle = TopCircleUiState.Icon.Dollar(),
                items = listOfNotNull(
                    ConfirmPaymentItem.Container(arrayOf(
                        ConfirmPaymentItem.Label.CaptionSecondary(getString(R.string.number_label) + " " + title))),
                    ConfirmPaymentBottomSheet.createAmountContainer(uiState.money + uiState.fee.getMoney(), this),
                    ConfirmPaymentBottomSheet.createFeeContainer(uiState.fee, this),
                    ConfirmPaymentBottomSheet.createCaptionPrimary(uiState.fee.getDiscountLabel()),
                    ConfirmPaymentBottomSheet.createCaptionSecondary(uiState.message),
                ),
                confirmButtonText = getString(R.string.pay_now)
            ),
            onConfirm = telecomViewModel::onPaymentConfirmed
        ).hideKeyboardAndShow(this)
    }
}
