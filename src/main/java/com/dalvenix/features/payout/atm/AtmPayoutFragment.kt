/*
 * Shows the ATM payout screen on the shared base payout layout and turns events from the
 * activity-scoped AtmPayoutViewModel into UI. A ShowAtmDialog event opens a bottom sheet with the
 * code, amount, fee, total and validity. A RefreshCode event updates whichever sheet was stored
 * last. The same view model instance backs both view model properties the base class reads, and
 * the instructions view gets two fixed hint bullets.
 */
package com.dalvenix.features.payout.atm

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.databinding.FragmentBasePayoutBinding
import com.dalvenix.features.payout.shared.PayoutMethodFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AtmPayoutFragment : PayoutMethodFragment() {
    @LayoutRes
    override val layoutResId = R.layout.fragment_base_payout
    /**
     * Scoped to the host activity, so this fragment shares the instance with anything else in that
     * activity that asks for the same type.
     */
    val atmViewModel: AtmPayoutViewModel by activityViewModel()

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collected against the view's lifecycle owner rather than the fragment's, so collection
        // follows the view being created and destroyed.
        atmViewModel.atmEvents.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is AtmEvent.ShowAtmDialog -> showAtmDialog(event)
                is AtmEvent.RefreshCode -> refreshCodeInDialog(event)
            }
        }

        with(binding.instructionsView) {
            isVisible = true
            title = getString(R.string.H_AtmPayout_HTU_Title)
            instructionBullets = listOf(
                    HintBullet(
                        Image.ofResource(R.drawable.ic_06),
                        getString(R.string.H_AtmPayout_HTU_s1),
                        getString(R.string.H_AtmPayout_HTU_s1_description).createClickableString(
                            context,
                            getString(R.string.H_AtmPayout_HTU_Cash)
                        ) {
                            // Only the clickable span inside the first bullet's description opens
                            // the map, filtered to ATM locations.
                            Actions.openMap(
                                context, LocationsFilter.ATM
                            )
                        }
                    ),
                    HintBullet(
                        Image.ofResource(R.drawable.ic_03),
                        getString(R.string.H_AtmPayout_HTU_s2),
                        getString(R.string.H_AtmPayout_HTU_s3)
                    )
                )
        }
    }

    private fun showAtmDialog(data: AtmEvent.ShowAtmDialog) {
        PayoutAtmBottomSheet().apply {
            // Amount goes in as its formatted string, while code, fee, total and validity minutes
            // go in as the event carries them.
            arguments =
                bundleOf(
                    "extraCode" to data.code,
                    "extraAmount" to data.amount.formattedAmount,
                    "extraFee" to data.fee,
                    "extraTotal" to data.total,
                    "extraValidity" to data.validityMinutes,
                )
            onDismissCallback = {
                dismissBottomSheet()
            }
            // Asks the view model for a fresh code for the same amount the sheet was opened with.
            onCodeCompletedCallback = {
                atmViewModel.onGenerateCodeTapped(data.amount)
            }
            show(this@AtmPayoutFragment.parentFragmentManager, "PayoutAtmBottomSheet")
            // Stored after showing so later RefreshCode events can reach this sheet.
            bottomSheet = this
        }
    }

    /**
     * The safe cast makes this a no-op when no sheet is stored or the stored one is another type.
     * Otherwise it shows the token view, sets the new digits and restarts the validity timer with
     * the event's minutes.
     */
    private fun refreshCodeInDialog(data: AtmEvent.RefreshCode) {
        (bottomSheet as? PayoutAtmBottomSheet)?.apply {
            binding.vToken
                .apply {
                    isVisible = true
                    setDigitCode(data.code, data.validityMinutes, null)
                }
            startValidityTimer(data.validityMinutes)
        }
    }

    val binding by viewBinding(FragmentBasePayoutBinding::bind)
    override val amountInput: MoneyInputView by lazy { binding.amountInput }
    override val limits: TextView by lazy { binding.limits }

    /**
     * This and methodViewModel both return atmViewModel, so the base class sees one object in both
     * roles.
     */
    override val viewModel: TransactionMethodViewModel
        get() = atmViewModel

    override val methodViewModel: PayoutMethodViewModel
        get() = atmViewModel
}
