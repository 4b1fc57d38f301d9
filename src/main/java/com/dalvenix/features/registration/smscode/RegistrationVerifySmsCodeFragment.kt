/*
 * Registration step that reuses the shared SMS-code verification screen. It takes the phone number
 * from navigation arguments and supplies a registration-specific view model to the base class.
 * Once the code is verified, it asks that view model to check for affiliates on the same number.
 * The fragment follows the navigation events the view model emits, tied to the view's lifecycle
 * owner.
 */
package com.dalvenix.features.registration.smscode

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeFragment
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegistrationVerifySmsCodeFragment : VerifySmsCodeFragment() {

    override val viewModel by viewModel<RegistrationVerifySmsCodeViewModel>()
    private val args by navArgs<RegistrationVerifySmsCodeFragmentArgs>()

    override val screenName: String = ANALYTICS_SCREEN_NAME
    override val descriptionResId: Int = R.string.requestSecureSmsVerification
    override val phoneNumber: String by lazy { args.phoneNumber }
    /**
     * Returns the same Koin-provided instance as viewModel, so the base screen and this fragment
     * share one view model's state.
     */
    override val smsCodeViewModel: VerifySmsCodeViewModel get() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigationEvents.collectWhenStarted(viewLifecycleOwner) { navController.navigate(it) }
    }

    /**
     * The verified code is ignored here; only the phone number from the navigation arguments is
     * passed on.
     */
    override fun onVerified(code: Int?) {
        viewModel.checkForAffiliates(args.phoneNumber)
    }

    companion object {
        internal const val INDEX = 0
        private const val ANALYTICS_SCREEN_NAME = "wallet-registrationSmsCode"
    }
}
