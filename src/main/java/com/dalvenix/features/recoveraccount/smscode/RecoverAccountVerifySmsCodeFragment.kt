/*
 * Supplies account-recovery values to the shared SMS-code verification screen and decides where to
 * go once the code is verified. Navigation arguments carry the phone number and the previous
 * screen name, which sets both this screen's name and a flag passed to PIN setup.
 */
package com.dalvenix.features.recoveraccount.smscode

import androidx.navigation.fragment.navArgs
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeFragment
import com.dalvenix.libraries.onboarding.code.VerifySmsCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RecoverAccountVerifySmsCodeFragment : VerifySmsCodeFragment() {

    private val navArgs by navArgs<RecoverAccountVerifySmsCodeFragmentArgs>()

    /**
     * Lazy, so the arguments are read only on first use, after the fragment has them.
     */
    override val phoneNumber: String by lazy { navArgs.phoneNumber }

    override val descriptionResId: Int = R.string.recover_account_sms_description

    /**
     * Any previous screen name outside these four throws, so a new route into this step needs its
     * own branch here.
     */
    override val screenName: String
        get() = when (navArgs.previousScreenName) {
            "wallet-loginEmailPhoneNumber" -> "wallet-loginEmailSmsCode"
            "wallet-registrationInfo" -> "wallet-loginPhoneNumberSmsCode"
            "wallet-loginPhoneNumber" -> "wallet-loginPhoneNumberSmsCode"
            "wallet-loginEmailConfirmPhoneNumber" -> "wallet-loginEmailSmsCode"
            else -> throw IllegalArgumentException("Unknown previous destination id for ${RecoverAccountVerifySmsCodeFragment::class.java.canonicalName}")
        }

    /**
     * A non-null status starts the profile verification login activity and finishes the current
     * one, but only if the fragment still has an activity.
     */
    override fun onVerified(status: Int?) {
        if (status != null) {
            activity?.let {
                it.startActivity(Actions.createProfileVerificationLoginIntent(it, status))
                it.finish()
            }
        } else {
            // Only the loginPhoneNumber route gives true; registrationInfo maps to the same screen
            // name but gives false.
            val isLoggedInWithPhoneNumber =
                navArgs.previousScreenName == "wallet-loginPhoneNumber"
            navController.navigate(
                NavigationRecoverAccountDirections.actionToSetPin(
                    phoneNumber,
                    isLoggedInWithPhoneNumber,
                    false
                )
            )
        }
    }

    override val viewModel by viewModel<RecoverAccountVerifySmsCodeViewModel>()

    override val smsCodeViewModel: VerifySmsCodeViewModel
        get() = viewModel
}
