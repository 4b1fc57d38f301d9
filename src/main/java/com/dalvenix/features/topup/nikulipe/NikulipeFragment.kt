/*
 * Shared top-up screen for this payment method: each subclass supplies only its view model, while
 * the layout and view setup are fixed here. On view creation it sends view-model events to an
 * error alert or an external URL, streams typed amounts into the view model, and rebinds the money
 * input whenever the state carries a wallet. It also fills the instruction card, and once the
 * fragment is resumed it asks the view model to refresh its first-time state.
 */
package com.dalvenix.features.topup.nikulipe

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentNikulipeTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.tryOpenUrl
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.hint.HintBullet
import kotlinx.coroutines.launch

abstract class NikulipeFragment<VIEW_MODEL : NikulipeViewModel> : TopUpMethodFragment() {

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscribed through the view lifecycle owner, so a recreated view gets its own collector.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is NikulipeEvent.ShowCardPaymentProcessorErrorDialog -> {
                    showAlert(getString(R.string.card_payment_error_title), getString(R.string.card_payment_error_message))
                }
                is NikulipeEvent.OpenNikulipeUrl -> {
                    // If the fragment is detached, activity is null and the URL is not opened.
                    this.activity?.tryOpenUrl(event.url)
                }
            }
        }

        // Runs until the view is destroyed, not only while started, so typed amounts keep reaching
        // the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.moneyInputView.moneyInputChanges().collect(viewModel::onMoneyInput)
        }

        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
            val walletDomain = uiState.walletData.wallet ?: return@collectWhenStarted
            binding.moneyInputView.setupWith(uiState.walletData.amount, walletDomain, uiState.walletData.wallets)
        }

        binding.instructionsView.apply {
            visibility = View.VISIBLE
            // Any reference other than the three listed gets the credit card title.
            title = getString(when (viewModel.reference) {
                "eps" -> R.string.topup_nikulipe_eps_instructions
                "blik" -> R.string.topup_nikulipe_blik_instructions
                "banklinq" -> R.string.topup_nikulipe_banklinq_instructions
                else -> R.string.topup_nikulipe_credit_card_instructions
            })
            instructionBullets = listOf(
                HintBullet(
                    icon = Image.ofResource(R.drawable.bl_ic_payment),
                    content = getString(R.string.card_payment_instruction_bullet_1_title),
                    secondaryContent = getString(R.string.card_payment_instruction_bullet_1_message)
                ),
                HintBullet(
                    icon = Image.ofResource(R.drawable.bl_ic_cards),
                    content = getString(R.string.card_payment_instruction_bullet_2_title),
                    secondaryContent = getString(R.string.card_payment_instruction_bullet_2_message)
                ),
            )
        }

        // Uses the fragment's lifecycle rather than the view's and suspends until resumed, so each
        // view creation triggers one refresh after resume.
        lifecycleScope.launch {
            lifecycle.withResumed {
                viewModel.refreshFirstTimeState()
            }
        }
    }

    abstract override val viewModel: VIEW_MODEL

    @LayoutRes
    final override val layoutResId: Int = R.layout.fragment_nikulipe_topup

    val binding: FragmentNikulipeTopupBinding by viewBinding(FragmentNikulipeTopupBinding::bind)
}
