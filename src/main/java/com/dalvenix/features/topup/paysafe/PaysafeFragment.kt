/*
 * Shows the Paysafe top-up screen, which renders state from a view model shared with the host
 * activity, sends amount input back to it, and opens a separate activity for the payment redirect.
 * The view model's uiState decides whether the amount input and instructions are shown or the
 * profile verification status replaces them. Its events stream starts the redirect activity, and a
 * successful result from that activity closes the host activity. Every collector is tied to the
 * view lifecycle, so each new view starts fresh collection.
 */
package com.dalvenix.features.topup.paysafe

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentPaysafeTopupBinding
import com.dalvenix.features.topup.shared.TopUpMethodFragment
import com.dalvenix.features.topup.shared.TopUpMethodViewModel
import com.dalvenix.features.topup.shared.setupWith
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.hint.HintBullet
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class PaysafeFragment : TopUpMethodFragment() {

    override val layoutResId: Int = R.layout.fragment_paysafe_topup

    /**
     * Scoped to the activity, so this fragment and the host activity share one instance and its
     * state outlives a recreated fragment view.
     */
    override val viewModel: PaysafeViewModel by activityViewModel()
    private val binding by viewBinding(FragmentPaysafeTopupBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { uiState ->
            val amountState = uiState.walletData

            // With no wallet yet, this emission renders nothing at all, not even the verification
            // views; a later emission that carries a wallet fills them in.
            val wallet = amountState.wallet ?: run {
                return@collectWhenStarted
            }

            binding.amountInputView.setupWith(
                amount = amountState.amount,
                wallet = wallet,
                wallets = amountState.wallets,
            )

            // The amount input is set up for any top-up state, but everything below needs the
            // Paysafe state; other state types leave the remaining views as they were.
            if (uiState !is PaysafeUiState) return@collectWhenStarted

            val personalInfoStatus = uiState.personalInfoStatus
            val isUnverified = personalInfoStatus is PersonalInfoStatus.NotVerified
            val isRejected = personalInfoStatus is PersonalInfoStatus.VerificationRejected
            val isVerificationInProgress = personalInfoStatus is PersonalInfoStatus.ManualVerificationInProgress
            // The verification status replaces the amount input until the profile is verified
            val isVerificationStatusShown = isUnverified || isRejected || isVerificationInProgress

            val profileVerificationBinding = binding.profileVerificationStatus
            // The status holds only one subtype, so this block and the next never both run. For
            // any other status, the texts keep their old values, but the root is hidden below.
            if (isVerificationInProgress) {
                profileVerificationBinding.statusTitle.text = getString(R.string.topup_paysafe_verification_pending_title)
                profileVerificationBinding.statusDescription.text =
                    getString(R.string.topup_paysafe_verification_pending_description)
                profileVerificationBinding.statusIcon.setImageResource(R.drawable.ic_status_pending)
            }
            if (isUnverified || isRejected) {
                profileVerificationBinding.statusTitle.text = getString(R.string.profile_verification_require_title)
                profileVerificationBinding.statusDescription.text =
                    getString(R.string.profile_verification_require_description)
                profileVerificationBinding.statusIcon.setImageResource(R.drawable.ic_status_verification_required)
            }
            profileVerificationBinding.root.isVisible = isVerificationStatusShown

            // The amount input and instructions are visible exactly when the verification status
            // card is hidden.
            binding.amountInputView.isVisible = isVerificationStatusShown.not()
            binding.instructionsView.apply {
                isVisible = isVerificationStatusShown.not()
                title = getString(R.string.paysafe_topup_instructions_title)
                instructionBullets = listOf(
                        HintBullet(
                            Image.ofResource(R.drawable.ic_numbered),
                            content = getString(R.string.paysafe_topup_instructions_text_1),
                            secondaryContent = getString(R.string.paysafe_topup_instructions_accent_text_1),
                        ),
                        HintBullet(
                            Image.ofResource(R.drawable.ic_barcode),
                            content = getString(R.string.paysafe_topup_instructions_text_2),
                            secondaryContent = getString(R.string.paysafe_topup_instructions_accent_text_2),
                        ),
                        HintBullet(
                            Image.ofResource(R.drawable.ic_confirm),
                            content = getString(R.string.paysafe_topup_instructions_text_3),
                            secondaryContent = getString(R.string.paysafe_topup_instructions_accent_text_3),
                        ),
                    )
            }

            // Example: rejected shows this state with the rejected card in place of the needed
            // card. Unverified shows it with the needed card. In progress hides it, though the two
            // card flags are still set.
            binding.verificationNeededState.isVisible = isUnverified || isRejected
            binding.verificationNeededCard.isVisible = isRejected.not()
            binding.verificationRejectedCard.isVisible = isRejected

            binding.infoLabel.let { label ->
                label.isVisible = uiState.feeInfo.isVisible

                // The text is only written while visible, so a hidden label keeps whatever text it
                // last had.
                if (uiState.feeInfo.isVisible) {
                    binding.infoLabel.text =
                        getString(
                            /* resId = */
                            uiState.feeInfo.messageRes,
                            /* ...formatArgs = */
                            uiState.feeInfo.amountToDisplay,
                        )
                }
            }
        }

        // Each OpenPaysafeActivity event launches PaysafeActivity for a result, passing the
        // redirect URL and an empty title as extras.
        viewModel.events.collectWhenStarted(viewLifecycleOwner) { action ->
            when (action) {
                is PaysafeAction.OpenPaysafeActivity ->
                    startActivityForResult(
                        /*
                        intent = */
                        Intent(requireContext(), PaysafeActivity::class.java).apply {
                            putExtra("extraUrl", action.redirectUrl)
                            // The cast to String? picks the String overload of putExtra, which a
                            // bare null could not resolve.
                            putExtra("extraTitle", null as String?)
                        },
                        /*
                        requestCode = */
                        PAYSAFE_REQUEST_CODE,
                    )
            }
        }

        // Runs in the view's lifecycle scope, so it stops when the view is destroyed; every input
        // change goes to the view model.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.amountInputView.inputChanges().collect { data ->
                viewModel.onMoneyInput(data)
            }
        }

        // Debounced so that quick repeated taps do not open profile verification several times.
        binding.confirmVerificationButton.setDebouncedOnTapListener {
            Actions.openProfileVerification(requireContext())
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only a successful result for this request closes the host activity. A cancelled payment
        // or any other request falls through to the default handling.
        if (
            requestCode == PAYSAFE_REQUEST_CODE &&
            resultCode == Activity.RESULT_OK
        ) {
            requireActivity().finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Ties the activity result back to the Paysafe launch in the events collector.
         */
        private const val PAYSAFE_REQUEST_CODE = 47803
    }
}
