/*
 * Shows the EasyPay top-up screen. It forwards typed amounts to a view model shared with the
 * hosting activity, and redraws the amount input and a three-step instruction list from that
 * model's UI state. It also reacts to one-off events. A ShowTenDigitCodeDialog event registers a
 * result listener on the activity, then opens a bottom sheet built from the payment response. The
 * sheet is stored on TopUpActivity so that a later RefreshDigitCode event can push a new code into
 * that same sheet.
 */
package com.dalvenix.features.topup.easypay.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpActivity
import com.dalvenix.features.topup.databinding.FragmentEasyPayTopupBinding
import com.dalvenix.features.topup.easypay.domain.EasyPayPaymentResponse
import com.dalvenix.features.topup.easypay.ui.bottomsheet.TopUpEasyPayBottomSheet
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.createClickableString
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.hint.HintBullet
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class EasyPayFragment : TopUpMethodFragment() {

    private val binding by viewBinding(FragmentEasyPayTopupBinding::bind)

    override val layoutResId = R.layout.fragment_easy_pay_topup

    /**
     * Koin's activityViewModel scopes the model to the activity, not to this fragment, so its
     * state outlives fragment view recreation.
     */
    override val viewModel: EasyPayViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // collect suspends for as long as the flow runs, so it gets its own coroutine; otherwise
        // the collectors below would never start. It stops when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            with(binding) {
                moneyInputView.inputFlow.collect(viewModel::onMoneyInput)
            }
        }

        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            val (wallet, wallets, amount) = state.walletData
            // Without a selected wallet the emission is ignored entirely, instructions included,
            // so the screen keeps whatever it last showed.
            if (wallet == null) return@collectWhenStarted

            with(binding) {
                moneyInputView.setupWith(amount, wallet, wallets)

                // Only EasyPayUiState emissions get instructions, and the bullet list is rebuilt
                // and reassigned on each such emission.
                if (state is EasyPayUiState) {
                    instructionsView.title = getString(R.string.easy_pay_top_up_instructions_title)
                    val bullets = arrayListOf<HintBullet>()
                    bullets.add(
                            HintBullet(
                                    icon = Image.ofResource(R.drawable.ic_icon_number),
                                    content = getString(R.string.easy_pay_top_up_instructions_first_point_title),
                                    secondaryContent = getString(R.string.easy_pay_top_up_instructions_first_point_subtitle)
                            )
                    )
                    // Only this bullet has a tappable part: createClickableString gets the link
                    // string and a callback that opens the map filtered to payment locations.
                    bullets.add(
                            HintBullet(
                                    icon = Image.ofResource(R.drawable.ic_icon_poin),
                                    content = getString(R.string.easy_pay_top_up_instructions_second_point_title),
                                    secondaryContent = getString(R.string.easy_pay_top_up_instructions_second_point_subtitle)
                                            .createClickableString(
                                                    requireContext(),
                                                    getString(R.string.easy_pay_top_up_instructions_second_point_link_subtitle)
                                            ) { Actions.openMap(requireContext(), LocationsFilter.PAYMENTS) }
                            )
                    )
                    bullets.add(
                            HintBullet(
                                    icon = Image.ofResource(R.drawable.ic_icon_show),
                                    content = getString(R.string.easy_pay_top_up_instructions_third_point_title),
                                    secondaryContent = getString(R.string.easy_pay_top_up_instructions_third_point_subtitle)
                            )
                    )
                    instructionsView.instructionBullets = bullets
                }
            }
        }

        // RefreshDigitCode reaches a sheet only if the activity is a TopUpActivity whose stored
        // sheet is a TopUpEasyPayBottomSheet. Otherwise the ?. chain drops the event without
        // effect.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is EasyPayEvent.ShowTenDigitCodeDialog -> {
                    openTenDigitBottomSheet(event.paymentResponse)
                }
                is EasyPayEvent.RefreshDigitCode -> (activity as? TopUpActivity)
                        ?.bottomSheet
                        ?.let { it as? TopUpEasyPayBottomSheet }
                        ?.setDigitCode(event.paymentResponse.digitCode)
            }
        }
    }

    private fun openTenDigitBottomSheet(paymentResponse: EasyPayPaymentResponse) {
        // The total shown in the sheet is amount plus fee; for example, amount 100 and fee 2 are
        // displayed with a total of 102.
        val totalAmount = paymentResponse.amount + paymentResponse.fee

        // The listener is registered before the sheet is shown, under the same request key the
        // sheet receives in its arguments, so its result is routed to EasyPayResultListener.
        requireActivity().setFragmentResultListener(REQUEST_KEY_EASY_PAY_BOTTOM_SHEET, EasyPayResultListener(this))

        val bottomSheetArguments = Bundle()
        // These values travel only under these literal key strings, so renaming a key here breaks
        // what the sheet can read.
        bottomSheetArguments.putParcelable("TopUpEasyPayBottomSheet_keyDigitCode", paymentResponse.digitCode)
        bottomSheetArguments.putString("TopUpEasyPayBottomSheet_keyAmount", paymentResponse.amount.formattedAmount)
        bottomSheetArguments.putString("TopUpEasyPayBottomSheet_keyFee", paymentResponse.fee.formattedAmount)
        bottomSheetArguments.putString("TopUpEasyPayBottomSheet_keyTotal", totalAmount.formattedAmount)
        bottomSheetArguments.putInt("TopUpEasyPayBottomSheet_keyGenerateDigitCodeAction", 50)
        bottomSheetArguments.putString("TopUpEasyPayBottomSheet_keyRequestCode", REQUEST_KEY_EASY_PAY_BOTTOM_SHEET)

        val bottomSheet = TopUpEasyPayBottomSheet()
        bottomSheet.arguments = bottomSheetArguments

        // Each ShowTenDigitCodeDialog event creates and shows a new sheet instance.
        bottomSheet.show(parentFragmentManager, "TopUpEasyPayBottomSheet")

        // The activity is read once into a local val so the smart cast to TopUpActivity holds.
        // Storing the sheet there is what lets RefreshDigitCode find it later.
        val activity = activity
        if (activity is TopUpActivity) {
            activity.bottomSheet = bottomSheet
        }
    }

    companion object {
        /**
         * One constant serves both the listener registration and the sheet argument, so the two
         * keys cannot drift apart.
         */
        private const val REQUEST_KEY_EASY_PAY_BOTTOM_SHEET = "requestKeyEasyPay"
    }
}
