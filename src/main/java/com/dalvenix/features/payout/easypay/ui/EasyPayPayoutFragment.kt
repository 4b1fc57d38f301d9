/*
 * Runs the EasyPay cash payout screen by filling a static instruction list, opening or closing a
 * confirmation bottom sheet in response to view-model events, and switching between empty and
 * default layouts from UI state. The shared amount input, limits text and view model reach the
 * PayoutMethodFragment base through the overridden members. In onViewCreated the requirements
 * check starts only after both collectors are attached.
 */
package com.dalvenix.features.payout.easypay.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.FragmentEasyPayPayoutBinding
import com.dalvenix.features.payout.easypay.ui.bottomsheet.EasyPayPayoutBottomSheet
import com.dalvenix.features.payout.shared.PayoutMethodFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.extensions.hideSystemBarsAndDelay
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EasyPayPayoutFragment : PayoutMethodFragment() {

    override val layoutResId: Int = R.layout.fragment_easy_pay_payout

    /**
     * Koin's activityViewModel scopes the instance to the host activity, so it outlives this
     * fragment's view.
     */
    override val viewModel: EasyPayPayoutViewModel by activityViewModel()

    val binding: FragmentEasyPayPayoutBinding by viewBinding(FragmentEasyPayPayoutBinding::bind)

    /**
     * Lazy resolution defers reading binding until first access, which must come after the view
     * exists because the binding is built from the fragment's view.
     */
    override val amountInput: MoneyInputView by lazy { binding.amountInput }

    override val limits: TextView by lazy { binding.limits }

    /**
     * Returns the same instance as viewModel, typed as the base class expects.
     */
    override val methodViewModel: PayoutMethodViewModel
        get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.instructions.run {
            title = getString(R.string.title_instruction_easypay_payout)
            instructionBullets = listOf(
                HintBullet(
                    icon = Image.ofResource(R.drawable.ic_location_marker),
                    content = getString(R.string.title_prepare_cash_payout),
                    secondaryContent = getString(R.string.description_prepare_cash_payout)
                ),
                HintBullet(
                    icon = Image.ofResource(R.drawable.ic_easy_pay),
                    content = getString(R.string.title_cash_pick_up),
                    secondaryContent = getString(R.string.description_cash_pick_up).createClickableString(
                        requireContext(),
                        getString(R.string.link_text_cash_pick_up)
                    ) {
                        // Tapping the link text opens the map filtered to payout locations.
                        Actions.openMap(requireContext(), LocationsFilter.PAYOUTS)
                    }
                ),
                HintBullet(
                    icon = Image.ofResource(R.drawable.ic_info),
                    content = getString(R.string.title_payout_limits),
                    secondaryContent = getString(R.string.description_payout_limits)
                )
            )
        }

        viewModel.eventFlow.collectWhenStarted(viewLifecycleOwner) { easyPayPayoutEvent ->
            when (easyPayPayoutEvent) {
                is EasyPayPayoutEvent.ShowTransactionDetailsDialog -> {
                    // The listener is registered on the activity under the same key later passed
                    // to the sheet as its request code, so the sheet's result reaches a listener
                    // that holds this event's transaction.
                    requireActivity().setFragmentResultListener(
                        KEY_REQUEST_KEY_EASY_PAY_PAYOUT,
                        EasyPayTransactionDetailsListener(this, easyPayPayoutEvent)
                    )
                    // hideSystemBarsAndDelay suspends, so the sheet is built and shown only after
                    // it returns, inside a coroutine tied to the fragment's lifecycle.
                    lifecycleScope.launch {
                        requireActivity().hideSystemBarsAndDelay()
                        val sheetClass = EasyPayPayoutBottomSheet::class
                        val builder = EasyPayPayoutBottomSheet.Builder(sheetClass)
                        val sheetArguments = builder.bundle
                        // The amount, fee and total are passed as already formatted strings taken
                        // from the event's transaction.
                        sheetArguments.putString(
                            "PayoutEasyPayBottomSheet_keyAmount",
                            easyPayPayoutEvent.easyPayPayoutTransaction.amount.formattedAmount
                        )
                        val transaction = easyPayPayoutEvent.easyPayPayoutTransaction
                        sheetArguments.putString(
                            "PayoutEasyPayBottomSheet_keyFee",
                            transaction.fee.formattedAmount
                        )
                        sheetArguments.putString(
                            "PayoutEasyPayBottomSheet_keyTotal",
                            transaction.amountWithFee.formattedAmount
                        )
                        // Action codes handled by the bottom sheet on confirm and dismiss
                        sheetArguments.putInt("PayoutEasyPayBottomSheet_keyConfirmButtonAction", 60)
                        sheetArguments.putInt("PayoutEasyPayBottomSheet_keyDismissAction", 61)
                        val fragmentManager = parentFragmentManager
                        // This value must equal the key registered with the listener above; a
                        // mismatch would leave the sheet's result unheard.
                        sheetArguments.putString(
                            "PayoutEasyPayBottomSheet_keyRequestCode",
                            KEY_REQUEST_KEY_EASY_PAY_PAYOUT
                        )
                        // The sheet is created with its no-argument constructor, so all of its
                        // data travels in the arguments bundle set before show.
                        val sheet = sheetClass.java.newInstance()
                        sheet.arguments = sheetArguments
                        sheet.show(fragmentManager, TAG_EASY_PAY_PAYOUT_BOTTOM_SHEET)
                        // The reference is kept so the ShowSuccessDialog branch can notify and
                        // dismiss this same sheet.
                        bottomSheet = sheet
                    }
                }

                // If bottomSheet is null or of another type, the safe cast skips onPayoutSuccess,
                // but dismissBottomSheet still runs.
                EasyPayPayoutEvent.ShowSuccessDialog -> {
                    (bottomSheet as? EasyPayPayoutBottomSheet)?.onPayoutSuccess()
                    dismissBottomSheet()
                }
            }
        }

        with(binding) {
            viewModel.easyPayUiState.collectWhenStarted(viewLifecycleOwner) {
                // A null isUserValid leaves both layouts as they were; false shows the empty state
                // and hides the default one, and true does the reverse.
                it.isUserValid?.let { isValid ->
                    emptyState.isVisible = isValid.not()
                    defaultState.isVisible = isValid
                }
            }
        }

        // A missing arguments bundle and a missing key both give false.
        val checkTransactionRequirements =
            arguments?.getBoolean("checkTransactionRequirements") ?: false
        viewModel.checkRequirements(checkTransactionRequirements)
    }

    companion object {

        private const val TAG_EASY_PAY_PAYOUT_BOTTOM_SHEET = "PayoutEasyPayBottomSheet"

        /**
         * Public so that code outside this class can refer to the same request key.
         */
        const val KEY_REQUEST_KEY_EASY_PAY_PAYOUT = "requestKeyEasyPayPayout"
    }

}
