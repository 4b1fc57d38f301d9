/*
 * Drives the cash top-up screen: typed amounts go to the activity-scoped view model, and each ui
 * state redraws the money input and the cash instructions. One-off events either open a bottom
 * sheet showing a generated code or refresh the code in the sheet already open. The opened sheet
 * is stored on the hosting TopUpActivity so a later refresh event can reach it. The sheet's
 * completion callback goes back to the view model with the transaction id from the event that
 * opened it.
 */
package com.dalvenix.features.topup.cash

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpActivity
import com.dalvenix.features.topup.cash.bottomsheet.TopUpCashBottomSheet
import com.dalvenix.features.topup.databinding.FragmentCashTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.hint.HintBullet
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CashFragment : TopUpMethodFragment() {

    override val layoutResId: Int = R.layout.fragment_cash_topup
    /**
     * Scoped to the activity, so this fragment shares one view model instance with anything else
     * in the same activity that asks for it.
     */
    override val viewModel: CashViewModel by activityViewModel()
    private val binding: FragmentCashTopupBinding by viewBinding(FragmentCashTopupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Launched on the view lifecycle scope, so collection ends with the view, and the binding
        // is only touched while it exists.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.moneyInputView.moneyInputChanges().collect {
                viewModel.onMoneyInput(it)
            }
        }

        // States without a selected wallet are skipped entirely, so neither the money input nor
        // the instructions update until a wallet is set.
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
            val wallet = uiState.walletData.wallet ?: return@collectWhenStarted
            val walletData = uiState.walletData

            binding.moneyInputView.setupWith(
                amount = walletData.amount,
                wallet = wallet,
                wallets = walletData.wallets
            )

            // Only CashUiState adds instructions; any other state type only gets the money input
            // update above.
            when (uiState) {
                is CashUiState -> {
                    with(binding) {
                        instructionsView.title = getString(R.string.cash_instructions_title)
                        // When isOneTimeDigitCodeEnabled is true, the offline strings replace
                        // bullet 1's detail and the main text of bullets 2 and 3. The details of
                        // bullets 2 and 3 are the same in both modes.
                        instructionsView.instructionBullets = arrayListOf(
                            HintBullet(
                                icon = Image.ofResource(R.drawable.ic_shop),
                                content = getString(R.string.cash_instructions_bullet1),
                                secondaryContent = if (uiState.isOneTimeDigitCodeEnabled) {
                                    getString(R.string.cash_instructions_bullet1_detail_offline)
                                } else {
                                    getString(R.string.cash_instructions_bullet1_detail)
                                }
                            ),
                            HintBullet(
                                icon = Image.ofResource(R.drawable.ic_point),
                                content = if (uiState.isOneTimeDigitCodeEnabled) {
                                    getString(R.string.cash_instructions_bullet2_offline)
                                } else {
                                    getString(R.string.cash_instructions_bullet2)
                                },
                                secondaryContent = getString(R.string.cash_instructions_bullet2_detail).createClickableString(
                                    requireContext(),
                                    getString(R.string.cash_instructions_bullet2_detail_clickable)
                                ) {
                                    // Runs when the link is tapped and calls requireContext at
                                    // that moment, so it needs the fragment to still be attached.
                                    Actions.openMap(requireContext(), LocationsFilter.PAYMENTS)
                                }
                            ),
                            HintBullet(
                                icon = Image.ofResource(R.drawable.ic_clock),
                                content = if (uiState.isOneTimeDigitCodeEnabled) {
                                    getString(R.string.cash_instructions_bullet3_offline)
                                } else {
                                    getString(R.string.cash_instructions_bullet3)
                                },
                                secondaryContent = getString(R.string.cash_instructions_bullet3_detail)
                            )
                        )
                    }
                }
            }
        }

        viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is CashEvent.ShowGeneratedCodeDialog -> {
                    val shown = TopUpCashBottomSheet().apply {
                        // These keys must match the ones TopUpCashBottomSheet reads; if one side
                        // is renamed, that value goes missing without any error.
                        arguments = bundleOf(
                            "extraDigitCode" to event.digitCode,
                            "extraBarcodeData" to event.barcodeData,
                            "extraAmount" to event.amount,
                            "extraScreenshotsEnabled" to event.screenshotsEnabled
                        )
                        // Inside apply, this is the sheet, so the fragment's view model is named
                        // explicitly; the lambda keeps this event's transactionId.
                        this.onCompleteCallback =
                            { this@CashFragment.viewModel.onGenerateCodeTapped(event.transactionId) }
                    }

                    // Recorded on the activity so RefreshDigitCode can find this sheet later; the
                    // reference is only set when the host is a TopUpActivity.
                    shown.show(parentFragmentManager, "TopUpCashBottomSheet")
                    (activity as? TopUpActivity)?.bottomSheet = shown
                }
                is CashEvent.RefreshDigitCode -> {
                    // If no sheet was recorded, or the host is not a TopUpActivity, the refresh
                    // event is dropped.
                    val bottomSheet =
                        (activity as? TopUpActivity)?.bottomSheet as? TopUpCashBottomSheet
                    if (bottomSheet != null) {
                        bottomSheet.binding.digitCodeContainer.setDigitCode(
                            event.digitCode.code,
                            event.digitCode.validityMinutes,
                            null
                        )
                        // The timer is restarted with the new validity so the countdown matches
                        // the code just shown.
                        bottomSheet.startTimer(event.digitCode.validityMinutes)
                    }
                }
            }
        }
    }
}
