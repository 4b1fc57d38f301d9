/*
 * Screen for paying out to a bank account by IBAN. It builds on the shared payout-method fragment
 * and supplies it the amount input, limits label and method view model. The IBAN field and the
 * activity-scoped view model feed each other: typed text goes to onNewIban, and ibanState writes
 * the IBAN back into the field and sets its error text. The view model's ibanEvents drive the
 * flow: a confirmation bottom sheet whose confirm button calls onBankPayoutConfirmed, then a
 * success dialog carrying the transaction id. Setup ends by calling refreshFirstTimeState and then
 * start.
 */
package com.dalvenix.features.payout.iban

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.FragmentIbanPayoutBinding
import com.dalvenix.features.payout.shared.PayoutMethodFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.PaymentSuccessDialog
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class IbanPayoutFragment : PayoutMethodFragment() {

    override val layoutResId: Int = R.layout.fragment_iban_payout

    /**
     * Scoped to the activity, so the IBAN state and events outlive this fragment's view and are
     * shared with other fragments of that activity that ask for this view model type.
     */
    override val viewModel: IbanPayoutViewModel by activityViewModel()

    private val binding by viewBinding(FragmentIbanPayoutBinding::bind)

    /**
     * Lazy, so the binding is first read when the base class uses the input, after the view has
     * been created.
     */
    override val amountInput: MoneyInputView by lazy { binding.amountInput }

    override val limits: TextView by lazy { binding.limits }

    /**
     * The base class gets the same instance as viewModel, seen through its payout-method type.
     */
    override val methodViewModel: PayoutMethodViewModel
        get() = viewModel

    override fun onResume() {
        super.onResume()
        // Clearing the flag on every resume lets ibanState write the stored IBAN back into the
        // field. It also hides the invalid-IBAN error until the user types again.
        viewModel.ibanState.update { it.copy(isUserInputIban = false) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.ibanState.collectWhenStarted(viewLifecycleOwner) {
            // Writes only while the flag is false and the text differs, so the field is never
            // reassigned the text it already holds.
            if (!it.isUserInputIban && binding.ibanInput.text != it.iban) {
                binding.ibanInput.text = it.iban
            }
            // The error shows only for an invalid IBAN the user typed. An invalid value restored
            // from state shows none.
            binding.ibanInput.error = if (!it.isValidIban && it.isUserInputIban) getString(
                R.string.invalid_iban_info
            ) else null
        }

        viewModel.ibanEvents.collectWhenStarted(viewLifecycleOwner) {
            if (it is IbanEvent.ShowBankDialog) {
                with(requireContext()) {
                    // The amount row shows the payout plus the fee's money, so a payout of 100
                    // with a fee of 2 shows 102. Cancelling does nothing.
                    ConfirmPaymentBottomSheet.newInstance(
                        extraState = ConfirmPaymentUiState(
                            title = getString(R.string.payout_confirm_payment_title),
                            topCircle = TopCircleUiState.Icon.ArrowDown(),
                            items = listOfNotNull(
                                ConfirmPaymentItem.Container(
                                    arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(
                                        "${getString(R.string.payments_confirm_payment_recipient)} ${it.text}"
                                    ))
                                ),
                                ConfirmPaymentBottomSheet.createAmountContainer(it.money + it.fee.getMoney(), this),
                                ConfirmPaymentBottomSheet.createFeeContainer(it.fee, this),
                                ConfirmPaymentBottomSheet.createCaptionPrimary(it.fee.getDiscountLabel()),
                                ConfirmPaymentItem.Label.CaptionSecondary(
                                    getString(R.string.payments_confirm_payment_description_placeholder)
                                )
                            ),
                            confirmButtonText = getString(R.string.payment_confirm_payment_button)
                        ),
                        onConfirm = viewModel::onBankPayoutConfirmed,
                        onCancel = {},
                    ).show(parentFragmentManager, "ConfirmPaymentBottomSheet")
                }
            } else
                if (it is IbanEvent.ShowBankSuccess) {
                    // The subtitle reads the IBAN from ibanState at the moment the success event
                    // is handled, not from the event itself.
                    PaymentSuccessDialog
                        .createFromResource(
                            context = requireContext(),
                            resId = R.string.payment_confrimed_title,
                            subtitle = "${getString(R.string.payments_confirm_payment_description_placeholder)} ${viewModel.ibanState.value.iban}",
                            transactionId = it.transactionId
                        ).showSafely(childFragmentManager)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view lifecycle scope, so collection ends when the view is destroyed.
            // Each emitted value is passed to the view model together with the current context.
            binding.ibanInput.textChanges().collect { value ->
                viewModel.onNewIban(value, requireContext())
            }
        }

        // Typed letters are upper-cased, so IBAN text reaches the view model in capitals.
        binding.ibanInput.addFilter(InputFilter.AllCaps())

        binding.instructions.apply {
            isVisible = true
            title = getString(R.string.payout_iban_instructions_title)
            instructionBullets = listOf(
                    HintBullet(
                        icon = Image.ofResource(R.drawable.img_currency_coutry_codes),
                        content = getString(R.string.payout_iban_instructions_bullet_1_title),
                        secondaryContent = getString(R.string.payout_iban_instructions_bullet_1_body)
                    ),
                    HintBullet(
                        icon = Image.ofResource(R.drawable.img_bank_instruction),
                        content = getString(R.string.payout_iban_instructions_bullet_2_title),
                        secondaryContent = getString(R.string.payout_iban_instructions_bullet_2_body)
                    )
                )
        }

        viewModel.refreshFirstTimeState()
        viewModel.start()
    }
}
