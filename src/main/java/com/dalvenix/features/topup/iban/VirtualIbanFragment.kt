/*
 * Renders the virtual IBAN top-up screen by choosing which of six view groups to show from a
 * VirtualIbanUiState. The view model is shared at activity scope, and renderState and consumeEvent
 * are its two callbacks. renderState branches first on the user's personal-info status and, only
 * for verified users, on the IBAN account's allocation state. The verify button forwards taps to
 * the view model, and this fragment opens the verification screen only when an
 * OpenProfileVerificationScreen event arrives in consumeEvent.
 */
package com.dalvenix.features.topup.iban

import android.os.Bundle
import android.view.View
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentVirtualIbanTopupBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.base.BaseFragment2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class VirtualIbanFragment : BaseFragment2<VirtualIbanUiState, VirtualIbanAction>(R.layout.fragment_virtual_iban_topup) {

    /**
     * Renames the JVM getter so the generated getViewModel() for this property does not clash with
     * the overridden getViewModel() below, which has a different return type.
     */
    @get:JvmName("getVirtualIbanViewModel")
    private val viewModel by activityViewModel<VirtualIbanViewModel>()

    private val binding by viewBinding(FragmentVirtualIbanTopupBinding::bind)

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun getViewBinding() = binding

    override fun consumeEvent(event: VirtualIbanAction) {
        // Any other action type is ignored.
        if (event is VirtualIbanAction.OpenProfileVerificationScreen) {
            Actions.openProfileVerification(requireContext())
        }
    }

    override fun renderState(state: VirtualIbanUiState) {
        when (state.personalInfoStatus) {
            is PersonalInfoStatus.Verified -> {
                // needsAllocation is checked before isPending, so a verified user with a null
                // status sees the not-eligible layout, not the pending one.
                if (state.needsAllocation) {
                    setVisibleViews(binding.layoutVirtualIbanNotEligible.root)
                } else if (state.isPending) {
                    setVisibleViews(binding.pendingLayout.root)
                } else {
                    // A null IBAN or BIC leaves whatever text the view already shows instead of
                    // clearing it.
                    state.iban?.let { binding.iban.text = it }
                    state.bic?.let { binding.bic.text = it }
                    // When both names are null this shows a single space.
                    binding.fullName.text = state.fullName
                    setVisibleViews(binding.verifiedUserLayout)
                }
            }
            is PersonalInfoStatus.NotVerified -> {
                binding.unverifiedStateView.apply {
                    subtitle1 = getString(R.string.virtual_iban_dalvenix_wallet_withatm_subtitle)
                    description1 = getString(R.string.virtual_iban_dalvenix_wallet_withatm_content)
                    subtitle2 = getString(R.string.virtual_iban_existing_customer_title)
                    description2 = getString(R.string.virtual_iban_existing_customer_content)
                    visibility = View.VISIBLE
                }
                setVisibleViews(
                    binding.unverifiedStateView,
                    binding.verifyProfileButton
                )
            }

            is PersonalInfoStatus.RenewVerification,
            is PersonalInfoStatus.VerificationRejected -> {
                // Renewal and rejection share one layout, and only the first subtitle and
                // description differ from the not-verified case.
                binding.unverifiedStateView.apply {
                    subtitle1 = getString(R.string.virtual_iban_reverify_profile_title)
                    description1 = getString(R.string.virtual_iban_reverify_profile_content)
                    subtitle2 = getString(R.string.virtual_iban_existing_customer_title)
                    description2 = getString(R.string.virtual_iban_existing_customer_content)
                    visibility = View.VISIBLE
                }
                setVisibleViews(
                    binding.unverifiedStateView,
                    binding.verifyProfileButton
                )
            }

            is PersonalInfoStatus.ManualVerificationInProgress,
            is PersonalInfoStatus.VerificationInProgress -> {
                setVisibleViews(
                    binding.layoutProfileVerificationInProgress.root
                )
            }
            else -> {
                setVisibleViews(binding.layoutVirtualIbanNotEligible.root)
            }
        }
    }

    // Shows only the given views and hides the other state views.
    private fun setVisibleViews(vararg views: View) {
        // Every state view must be listed here, or it keeps its old visibility when the state
        // changes.
        val allViews = arrayOf<View>(
            binding.verifiedUserLayout,
            binding.unverifiedStateView,
            binding.verifyProfileButton,
            binding.layoutProfileVerificationInProgress.root,
            binding.layoutVirtualIbanNotEligible.root,
            binding.pendingLayout.root
        )
        allViews.forEach {
            // The check scans the vararg array, so a view passed in but missing from allViews is
            // never shown or hidden here.
            it.visibility = if (it in views) View.VISIBLE else View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tap goes to the view model, and navigation waits for the resulting action in
        // consumeEvent.
        binding.verifyProfileButton.setDebouncedOnTapListener {
            viewModel.onVerifyProfileButtonTapped()
        }
    }
}
