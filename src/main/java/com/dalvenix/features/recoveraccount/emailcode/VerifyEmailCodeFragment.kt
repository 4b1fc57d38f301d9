/*
 * Runs the account-recovery step where the user types a four-character code sent to the email
 * address passed in the navigation arguments. Edits to the code input are sent to
 * VerifyEmailCodeViewModel after a short delay. Its uiState and actions flows then drive the
 * floating button, loader, resend control and navigation. A DataHolder taken from the onboarding
 * scope stores the input's enabled state for one email address, so the lock survives the view
 * being recreated. The binding exists only between onCreateView and onDestroyView, so every use of
 * it is a null-safe call.
 */
package com.dalvenix.features.recoveraccount.emailcode

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.dalvenix.features.recoveraccount.NavigationRecoverAccountDirections
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentVerifyEmailCodeBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DataHolder
import com.dalvenix.libraries.core.SimpleTextWatcher
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.onboarding.getOnboardingScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

class VerifyEmailCodeFragment : BaseOnboardingFragment() {

    internal var binding: FragmentVerifyEmailCodeBinding? = null

    override val screenName: String = "wallet-loginEmailEmailCode"

    internal val emailCodeViewModel by viewModel<VerifyEmailCodeViewModel>()

    override val viewModel: BaseViewModel
        get() = emailCodeViewModel

    override val layoutResId: Int
        get() = R.layout.fragment_verify_email_code

    private val navArgs: VerifyEmailCodeFragmentArgs by navArgs()
    /**
     * Resolved lazily from the onboarding scope, so it is shared with other onboarding screens.
     * Its value equals the code input's enabled state, as written by setResendEnabled.
     */
    private val dataHolder: DataHolder<Boolean> by lazy { getOnboardingScope().get(named("emailInputEnabled")) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.infoLabel?.text = getString(R.string.verifyEmailScreen_infoLabel, navArgs.value)

        binding?.codeInput?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                showFab()
                resetFab()
                // The 200 ms delay lets typing settle, and the text is read again when the delay
                // ends rather than taken from s. Any other length, including 0 after the field is
                // cleared, disables the button.
                if ((s?.toString().orEmpty()).length == 4) {
                    lifecycleScope.launch {
                        delay(200)
                        emailCodeViewModel.onCodeEntered(binding?.codeInput?.text?.toString().orEmpty())
                    }
                } else {
                    setFabEnabled(false)
                }
            }
        })

        binding?.codeInput?.imeOptions = EditorInfo.IME_ACTION_DONE

        binding?.resendButton?.onTapped {
            resetFab()
            setResendEnabled(false)
            // Passing false re-enables the input and clears it before the view model asks for a
            // new code.
            emailCodeViewModel.onResendCodeTapped()
        }

        // The stored state only applies to the address it was saved for
        val email = navArgs.value
        // A different address resets the stored flag to its initial value, so one address's lock
        // never carries over to another.
        if (dataHolder.key != email) {
            dataHolder.key = email
            dataHolder.value = dataHolder.initialValue
        }
        // Example: a stored false means the input was locked, so setResendEnabled(true) runs. The
        // freshly inflated input is enabled, so the guard passes and the input is locked again
        // with the wait message. A stored true asks for false, which the guard ignores.
        setResendEnabled(!(dataHolder.value as Boolean))

        emailCodeViewModel.apply {
            uiState.collectWhenStarted(viewLifecycleOwner) { state ->
                when (state) {
                    is VerifyEmailUiState.InitState -> {
                        // The delayed focus lets the view settle before the keyboard is opened
                        // through the window insets controller.
                        setFabEnabled(false)
                        setFabClickListener {
                            emailCodeViewModel.onCodeEntered(binding?.codeInput?.text?.toString().orEmpty())
                        }
                        lifecycleScope.launch {
                            delay(200)
                            binding?.codeInput?.requestFocus()
                            activity?.let {
                                WindowInsetsControllerCompat(it.window, it.window.decorView)
                                    .show(WindowInsetsCompat.Type.ime())
                            }
                        }
                    }
                    is VerifyEmailUiState.ShowLoading -> showLoader()
                    is VerifyEmailUiState.HideLoading -> hideLoader()
                    is VerifyEmailUiState.EmailAlreadyVerified -> {
                        // INVISIBLE rather than GONE keeps the layout's space, and only the info
                        // label stays visible to show the new text.
                        binding?.contentLayout?.children?.forEach { child ->
                            child.visibility = if (child.id != R.id.infoLabel) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        }
                        binding?.infoLabel?.text =
                            getString(R.string.emailAlreadyVerified, navArgs.value)
                        setFabEnabled(true)
                        setFabClickListener {
                            // If there is no current destination, tapping does nothing.
                            navController.currentDestination?.let { destination ->
                                navController.navigate(
                                    NavigationRecoverAccountDirections.actionToEnterNewPhoneNumber(destination.id)
                                )
                            }
                        }
                    }
                    is VerifyEmailUiState.InvalidCode -> {
                        showFabMessage(R.string.verifyEmailScreen_invalidCode)
                    }
                    is VerifyEmailUiState.EntryCountReached -> {
                        showFabMessage(R.string.verifyEmailScreen_entryLimitReached)
                        // This locks the input and switches the button message to the wait
                        // message, as traced in setResendEnabled.
                        setResendEnabled(true)
                    }
                    VerifyEmailUiState.OnCodeRequested -> {
                        setResendEnabled(false)
                        // The button is re-enabled only when four or more characters are already
                        // typed.
                        setFabEnabled((binding?.codeInput?.text?.length ?: 0) >= 4)
                    }
                }
            }
            actions.collectWhenStarted(viewLifecycleOwner) {
                when (it) {
                    is VerifyEmailActions.NavigateToEnterPhoneNumberScreen -> {
                        // A null current destination returns from this collector call, so no
                        // navigation happens.
                        navController.navigate(
                            NavigationRecoverAccountDirections.actionToEnterNewPhoneNumber(navController.currentDestination?.id ?: return@collectWhenStarted)
                        )
                    }
                    is VerifyEmailActions.NavigateToConfirmPhoneNumberScreen -> {
                        navController.navigate(
                            NavigationRecoverAccountDirections.actionToConfirmPhoneNumber(it.phoneNumber)
                        )
                    }
                }
            }

            // This is called only after both collectors are registered.
            start()
        }

        // Shows this as step 1 of 3 in the registration flow and step 1 of 2 otherwise.
        setStepProgress(1, maxSteps = if (getOnboardingActivity()?.isRegistrationFlow == true) 3 else 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment

        return FragmentVerifyEmailCodeBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so no view is referenced after it is destroyed.
        binding = null
    }

    /**
     * Leaves the button visible but disabled, with no click handler and the step label shown.
     */
    override fun clearFabClickListener() {
        setFabClickListener(null)
        resetFab()
        showStepLabel()
        showFab()
        setFabEnabled(false)
    }

    private fun setResendEnabled(enabled: Boolean) {
        // Resend being enabled and the input being enabled are opposites, so this returns when
        // nothing would change. Repeated calls therefore neither clear the text again nor repeat
        // the message.
        if (binding?.codeInput?.isEnabled != enabled) return

        dataHolder.value = !enabled

        binding?.codeInput?.isEnabled = !enabled
        if (enabled) {
            showFabMessage(R.string.verifyEmailScreen_waitMessage)
        } else {
            // Clearing the text fires afterTextChanged with length 0, which also disables the
            // button.
            binding?.codeInput?.text = null
            resetFab()
        }
    }
}
