/*
 * Deposit screen where the user enters an amount for a partner, confirms it in a bottom sheet and
 * then sees a success dialog. Amounts typed into the money input are copied into the view model's
 * uiState. Collecting uiState then redraws the partner logo and the input and sets whether the
 * deposit button is enabled. Tapping the button emits a ShowConfirmationDialog event on
 * partnerEvents, and showConfirmationDialog builds the confirmation sheet for such an event.
 * Confirming calls onPaymentConfirmed, and a Success arriving on actionEvents shows the success
 * dialog.
 */
package com.dalvenix.features.services.deposit

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityDepositPartnerBinding
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.views.onTapped
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class DepositPartnerActivity : BasePartnerActivity() {

    override val viewModel by viewModel<DepositPartnerViewModel>()
    override fun getLayoutResId() = R.layout.activity_deposit_partner
    override val partnerViewModel: BasePartnerViewModel
        get() = viewModel
    override val toolbar: AppToolbar?
        get() = binding.toolbar
    /**
     * The toolbar getter reads through this binding, so it is only usable once the layout view
     * exists.
     */
    private val binding by viewBinding(ActivityDepositPartnerBinding::bind)

    override fun initViews() {
        binding.depositButton.onTapped {
            val state = viewModel.uiState.value
            // The tap does nothing until both an amount and the wallet currency are known.
            val amount = state.amount ?: return@onTapped
            val currency = state.walletStatus?.balance?.currency ?: return@onTapped
            // The fee is always zero in the wallet currency, so entering 50.0 gives a fee of 0.0
            // and a total of 50.0 on the confirmation sheet.
            viewModel.emitEvent(
                viewModel.partnerEvents,
                BasePartnerEvent.ShowConfirmationDialog(
                    Money(amount, currency),
                    Fee.WithoutDiscount(Money(0.0, currency)),
                    null,
                    null
                )
            )
        }

        lifecycleScope.launch {
            // Collection stays active for the whole created lifetime, including while the screen
            // is stopped, so typed amounts are never missed.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                binding.moneyInputView.onAmountFlow().collect {
                    // Each new amount updates uiState, which re-runs the uiState collector below.
                    viewModel.uiState.update { UiState ->
                        UiState.copy(amount = it)
                    }
                }
            }
        }

        // Every emission reloads the logo and rebuilds the input view; setupWith is skipped while
        // the wallet status is still null.
        viewModel.uiState.collectWhenStarted(this) { uiState ->
            Glide.with(this).load(uiState.logoUrl).into(binding.imgPartnerLogo)

            uiState.walletStatus?.let { walletStatus ->
                binding.moneyInputView.setupWith(uiState.amount, walletStatus)
            }

            // hasError is read after setupWith, so the button reflects the input as just rebuilt,
            // and it stays disabled while no amount is entered.
            val isEnabled = !binding.moneyInputView.hasError && uiState.amount != null
            binding.depositButton.isEnabled = isEnabled
        }

        viewModel.actionEvents.collectWhenStarted(this) { actionState ->
            when (actionState) {
                is DepositActionState.Success -> {
                    // The dialog title comes from the top_up string and shows the id carried by
                    // the Success state.
                    PaymentSuccessDialog.createFromResource(
                        context = this,
                        resId = R.string.top_up,
                        transactionId = actionState.transactionId
                    ).showSafely(supportFragmentManager)
                }
            }
        }
    }

    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {
       // The third component of the event is ignored; message becomes the secondary caption.
       val (money, fee, _, message) = uiState

        // listOfNotNull drops any container that a factory returns as null.
        ConfirmPaymentBottomSheet.newInstance(
            extraState = ConfirmPaymentUiState(
                title = getString(R.string.top_up_confirm_header),
                topCircle = TopCircleUiState.Icon.Dollar(),
                items = listOfNotNull(
                    ConfirmPaymentBottomSheet.createFeeContainer(
                        fee = fee,
                        context = this
                    ),
                    ConfirmPaymentBottomSheet.createAmountContainer(
                        money = money + fee.getMoney(),
                        context = this
                    ),
                    ConfirmPaymentBottomSheet.createCaptionPrimary(
                        text = fee.getDiscountLabel()
                    ),
                    ConfirmPaymentBottomSheet.createCaptionSecondary(
                        text = message
                    )
                ),
                confirmButtonText = getString(R.string.next)
            ),
            onConfirm = viewModel::onPaymentConfirmed,
        ).hideKeyboardAndShow(this)
    }
}
