/*
 * Runs a PIN-setup screen where two PIN fields control a shared floating action button (FAB), and
 * clicking it sends both PINs and the biometric switch state to the view model's submitPin. The
 * view model's state flow shows or hides the biometric switch. A non-null Cipher on its event flow
 * opens a biometric prompt, and that prompt's success callback passes a cipher back to encryptPin.
 * Subclasses provide the title and subtitle resources, the hint and the concrete view model.
 */
package com.dalvenix.libraries.onboarding.setpin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.biometric.createAuthenticationCallback
import com.dalvenix.libraries.biometric.createPromptInfo
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.onboarding.R
import com.dalvenix.libraries.onboarding.databinding.FragmentSetPinBinding
import kotlinx.coroutines.launch

/**
 * This fragment asks for user to enter new PIN and if device supports biometric login biometric
 * switch will be visible.
 */
abstract class SetPinFragment : BaseOnboardingFragment() {
    override val layoutResId: Int = R.layout.fragment_set_pin

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    abstract fun getSubtitleRes(): Int

    abstract fun getHint(): String

    abstract fun getPinViewModel(): SetPinViewModel

    /**
     * A getter rather than a stored value, so the base class reaches whatever instance
     * getPinViewModel returns on each access.
     */
    override val viewModel: BaseViewModel get() = getPinViewModel()

    protected val binding: FragmentSetPinBinding by viewBinding(FragmentSetPinBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared check for both fields, run after every edit. The FAB is enabled only when both
        // fields hold exactly 4 characters and match. For example, "1234"/"1235" shows the
        // mismatch message and leaves the FAB disabled, while "1234"/"123" disables it with no
        // message.
        val inputViewsTextWatcher = { editable: Editable? ->
            val pin = binding.createPinInputView.text?.toString().orEmpty()
            val confirmPin = binding.confirmPinInputView.text?.toString().orEmpty()

            val enableNext = pin.length == 4 && confirmPin.length == 4

            if (enableNext && pin != confirmPin) {
                showFabMessage(R.string.setPin_pinsDontmatch)
            }

            setFabEnabled(enableNext && pin == confirmPin)
            showFab()
            resetFab()
        }

        // Moves focus to the confirm field as soon as the first field reaches 4 characters, so the
        // user can keep typing without tapping.
        binding.createPinInputView.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if(s?.length == 4)
                    binding.confirmPinInputView.requestFocus()
            }

        })

        // Both fields feed the same check, so the FAB state always reflects the latest edit in
        // either field.
        binding.createPinInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) = inputViewsTextWatcher(s)
        })
        binding.confirmPinInputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) = inputViewsTextWatcher(s)
        })

        // The label is hidden while the switch is on and shown while it is off.
        binding.biometricSwitch.setOnCheckedChangeListener { isOn ->
            binding.biometricsLabel.visibility = if (isOn) View.GONE else View.VISIBLE
        }

        // True means biometrics are available, which makes the switch visible. Every emission also
        // turns the switch on, so it starts checked.
        getPinViewModel().stateFlow.collectWhenStarted(viewLifecycleOwner) {
            with(binding.biometricSwitch) {
                visibility = if(it) View.VISIBLE else View.GONE
                setChecked(true)
            }
        }

        getPinViewModel().events.collectWhenStarted(viewLifecycleOwner) {
            if(it != null) {
                val context = context
                if (context != null) {
                    // Wrapping the cipher in a CryptoObject ties it to the authentication. Using
                    // the main executor means the callback, and so encryptPin, runs on the main
                    // thread.
                    BiometricPrompt(this@SetPinFragment, ContextCompat.getMainExecutor(context),
                        createAuthenticationCallback(null) { cryptoObject ->
                            getPinViewModel().encryptPin(cryptoObject)
                        }
                    ).authenticate(createPromptInfo(context, R.string.biometric_scanner_prompt_info, R.string.user_onboarding_signup_presenter_label_cancel_button),
                        BiometricPrompt.CryptoObject(it)
                    )
                }
            }
        }

        // Runs in the fragment's lifecycle scope and opens the keyboard on the first PIN field
        // after a delay of 100.
        lifecycleScope.launch {
            binding.createPinInputView.showKeyboardWithDelay(100)
        }
    }

    /**
     * Prepares the FAB for this step by clearing any earlier listener, enabling back navigation,
     * disabling the FAB until the text check enables it and setting this step's title and
     * subtitle. The new listener reads both fields at click time, so it submits the current text.
     */
    override fun clearFabClickListener() {
        setFabClickListener(null)
        setBackButtonEnabled(true)
        setFabEnabled(false)
        resetFab()
        setStepProgress(getTitleRes(), getSubtitleRes())
        setFabClickListener { _ ->
            val pin = binding.createPinInputView.text?.toString().orEmpty()
            val confirmPin = binding.confirmPinInputView.text?.toString().orEmpty()

            getPinViewModel().submitPin(pin, confirmPin, binding.biometricSwitch.isChecked)
        }
    }
}
