/*
 * Lets the user choose how to recover an account, using a ViewPager2 that holds the existing-phone
 * and email entry fragments. Pages change only through the radio group, because swiping is turned
 * off. The adapter gets this fragment's child fragment manager and lifecycle, and the listener's
 * page indexes rely on the order of the fragment list. The FAB is left showing but disabled, with
 * no listener, at step 1 of 2. The onboarding scope is closed on pause.
 */
package com.dalvenix.features.recoveraccount.select

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentSelectRecoveryTypeBinding
import com.dalvenix.features.recoveraccount.email.EnterEmailFragment
import com.dalvenix.features.recoveraccount.phone.enter.existing.EnterExistingPhoneNumberFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.onboarding.getOnboardingScope

internal class SelectRecoveryTypeFragment :
    BaseOnboardingFragment() {
    private val binding: FragmentSelectRecoveryTypeBinding by viewBinding(FragmentSelectRecoveryTypeBinding::bind)

    /**
     * This order has to match the indexes in RecoveryTypeCheckedListener: the phone fragment is at
     * 0 and email is at 1.
     */
    private val fragments = listOf(
        EnterExistingPhoneNumberFragment(),
        EnterEmailFragment()
    )

    override val layoutResId: Int
        get() = R.layout.fragment_select_recovery_type

    override val viewModel: BaseViewModel?
        get() = null

    override val screenName: String
        get() = "wallet-loginType"

    override fun clearFabClickListener() {
        setFabClickListener(null)
        showFab()
        setFabEnabled(false)
        showStepLabel()
        setStepProgress(1, 2)
        resetFab()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pager.adapter =
                SelectRecoveryTypeAdapter(fragments, childFragmentManager, lifecycle)
            // With swiping turned off, the visible page cannot drift away from the checked radio
            // button.
            pager.isUserInputEnabled = false
            typeGroup.setOnCheckedChangeListener(RecoveryTypeCheckedListener(binding))
        }
    }

    override fun onPause() {
        // The scope is closed before super.onPause() runs.
        getOnboardingScope().close()
        super.onPause()
    }

    companion object
}
