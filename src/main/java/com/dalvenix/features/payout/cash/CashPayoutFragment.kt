/*
 * Shows the cash payout screen on the shared payout layout and hands its amount input and limits
 * view to the base payout fragment. It reacts to two flows from an activity-scoped view model.
 * Cash events either open a bottom sheet with the digit code, barcode and amounts, or refresh the
 * code on the sheet already open. The UI state fills a three-bullet instruction list whose texts
 * switch on whether cash payout is enabled.
 */
package com.dalvenix.features.payout.cash

import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.FragmentBasePayoutBinding
import com.dalvenix.features.payout.shared.PayoutMethodFragment
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.hint.HintBullet
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CashPayoutFragment : PayoutMethodFragment() {

    /**
     * Koin's activityViewModel ties the instance to the host activity, so other fragments in that
     * activity share the same view model.
     */
    override val viewModel: CashPayoutViewModel by activityViewModel()

    private val binding by viewBinding(FragmentBasePayoutBinding::bind)
    override val layoutResId = R.layout.fragment_base_payout

    /**
     * Lazy reads the binding on first access, so it needs the fragment's view to exist by then.
     */
    override val amountInput: MoneyInputView by lazy { binding.amountInput }
    override val limits: TextView by lazy { binding.limits }
    /**
     * Exposes the same instance under the type the base fragment works with.
     */
    override val methodViewModel: PayoutMethodViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.cashEvents.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is CashEvent.ShowCashDialog -> {
                    val sheet = PayoutCashBottomSheet()
                    // Fragment arguments are kept when the framework recreates the sheet, unlike
                    // plain fields.
                    sheet.arguments = bundleOf(
                        "extraDigitCode" to event.digitCode,
                        "extraBarcodeData" to event.barcodeData,
                        "extraAmount" to event.amount,
                        "extraFee" to event.fee,
                        "extraTotal" to event.total,
                        "extraScreenshotsEnabled" to event.screenshotsEnabled
                    )
                    // Closing the sheet calls the base fragment's dismissBottomSheet.
                    sheet.onDismissListener = { dismissBottomSheet() }
                    // When the code expires, a new code is requested for the same transaction id
                    // this event carried.
                    sheet.onCodeExpiredListener = {
                        viewModel.onGenerateCodeTapped(event.transactionId)
                    }
                    sheet.show(parentFragmentManager, "PayoutBottomSheet")
                    // Stored so that a later RefreshDigitCode event can find and update this
                    // sheet.
                    bottomSheet = sheet
                }
                is CashEvent.RefreshDigitCode -> {
                    // The safe cast makes a refresh a no-op when no sheet is held or the held
                    // sheet is of another type.
                    val sheet = bottomSheet as? PayoutCashBottomSheet
                    sheet?.let {
                        it.binding.digitCodeView.apply {
                            visibility = View.VISIBLE
                            setDigitCode(event.digitCode.code, event.digitCode.validityMinutes, null)
                        }
                        // The new validity minutes also go to the sheet's timer, not only to the
                        // digit code view.
                        it.updateCodeTimer(event.digitCode.validityMinutes)
                    }
                }
                else -> {}
            }
        }

        // A null state is skipped and leaves the instructions view unchanged.
        viewModel.cashUiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
            if (uiState == null) return@collectWhenStarted

            binding.instructionsView.apply {
                visibility = View.VISIBLE
                title = getString(R.string.instructions)

                // Bullet order is code, payout point, then cash. All three main texts, and the
                // first subtitle, switch on isEnabled.
                val bullets = listOf(
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_digit_code),
                        content = getString(R.string.method_cash_payout_title),
                        secondaryContent = if (uiState.isEnabled) getString(R.string.method_cash_payout_subtitle) else getString(R.string.method_cash_payout_subtitle_disabled)
                    ),
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_pos),
                        content = if (uiState.isEnabled) getString(R.string.method_cash_payout_earnpoint) else getString(R.string.method_cash_payout_earnpoint_disabled),
                        secondaryContent = getString(R.string.method_cash_payout_earnpoint_find).createClickableString(requireContext(), getString(R.string.method_cash_payout_earnpoint_here)) {
                            // Only the clickable part of the subtitle opens the map, filtered to
                            // payout locations.
                            Actions.openMap(requireContext(), LocationsFilter.PAYOUTS)
                        }
                    ),
                    HintBullet(
                        icon = Image.ofResource(R.drawable.ic_cash),
                        content = if (uiState.isEnabled) getString(R.string.method_cash_payout_cash) else getString(R.string.method_cash_payout_cash_disabled),
                        secondaryContent = getString(R.string.method_cash_payout_cash_warning)
                    )
                )

                // Each emission replaces the whole list rather than appending to it.
                instructionBullets = bullets
            }
        }
    }
}
