/*
 * Runs the screen where the user enters a four-digit SMS code: it shows the phone number, takes
 * the code either typed or pulled from an SMS the user approved, and passes it to smsCodeViewModel
 * after a short delay. A SmsCodeTimer from onboardingScope drives the resend countdown through the
 * OnTickListener callbacks. The fragment attaches itself as the timer's listener when UI state
 * arrives, and detaches on view destruction or on success. entryCountHolder, keyed by phone
 * number, keeps the input-enabled flag across view recreation. Subclasses supply the view model,
 * the description text, the number and what happens in onVerified.
 */
package com.dalvenix.libraries.onboarding.code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DataHolder
import com.dalvenix.libraries.core.SimpleTextWatcher
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import com.dalvenix.libraries.core.extensions.sendEmail
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.onboarding.R
import com.dalvenix.libraries.onboarding.data.VerificationStatus
import com.dalvenix.libraries.onboarding.databinding.FragmentVerifySmsCodeBinding
import com.dalvenix.libraries.onboarding.onboardingScope
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import java.util.regex.Pattern

abstract class VerifySmsCodeFragment : BaseOnboardingFragment(), SmsCodeTimer.OnTickListener {

    /**
     * Also returned as viewModel for the base class, so both names refer to the same instance.
     */
    abstract val smsCodeViewModel: VerifySmsCodeViewModel

    abstract val descriptionResId: Int
    /**
     * Formatted through phoneInputHelper only for display; the raw value is the key for
     * entryCountHolder and the timer's payload.
     */
    abstract val phoneNumber: String

    private val phoneInputHelper: PhoneInputViewHelper by inject()

    private val binding by viewBinding(FragmentVerifySmsCodeBinding::bind)

    private val smsReader by lazy {
        SmsReader(this)
    }

    /**
     * Resolved lazily from onboardingScope rather than built here, so its payload and finished
     * state can be read again when the view is recreated.
     */
    private val smsCodeTimer: SmsCodeTimer by lazy { onboardingScope.get() }

    /**
     * A Boolean tagged with a key; onViewCreated resets value to initialValue whenever the key
     * differs from phoneNumber, so a new number starts from the initial flag.
     */
    private val entryCountHolder: DataHolder<Boolean> by lazy { onboardingScope.get(named("showEntryCountReachedError")) }

    override val layoutResId: Int = R.layout.fragment_verify_sms_code
    override val viewModel: BaseViewModel
        get() = smsCodeViewModel

    override fun onStart() {
        super.onStart()
        smsReader.register()
    }

    override fun onResume() {
        super.onResume()
        // If the flag is set when the user returns to the screen, the too-many-codes message is
        // shown again.
        if (entryCountHolder.value) {
            showFabMessage(R.string.onboarding_too_many_invalid_codes)
        }
    }

    override fun onStop() {
        // Unregistering throws if the receiver is not registered; the exception is swallowed so
        // super.onStop still runs.
        try {
            smsReader.fragment.context?.unregisterReceiver(smsReader.receiver)
        } catch (e: Exception) {
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // Set again by the state collector when the view is created anew.
        if (smsCodeTimer.listener === this) smsCodeTimer.listener = null
        super.onDestroyView()
    }

    override fun showTime(time: String) {
        // Ticks can arrive from the longer-lived timer after this fragment's view is destroyed,
        // when the binding is no longer usable.
        if (view == null) return

        binding.timerLabel.visibility = View.VISIBLE
        binding.sendAgainLabel.visibility = View.GONE

        val text = getString(
            R.string.sms_send_again_waiting,
            time
        )
        binding.timerLabel.text = text
    }

    override fun onTimerFinished() {
        // When the countdown ends, the resend label replaces the timer and the view model's status
        // is set to NOT_VERIFIED.
        if (!isAdded) return

        binding.timerLabel.visibility = View.GONE
        binding.sendAgainLabel.visibility = View.VISIBLE
        smsCodeViewModel.setVerificationStatus(VerificationStatus.NOT_VERIFIED)
    }

    override fun clearFabClickListener() {
        // Removes the FAB action and disables it until a full code is typed again.
        setFabClickListener(null)
        resetFab()
        setFabEnabled(false)
    }

    abstract fun onVerified(statusCode: Int?)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the consent request with RESULT_OK is handled; a declined prompt leaves the input
        // untouched.
        if (requestCode == SMS_CONSENT_REQUEST && resultCode == Activity.RESULT_OK) {
            val sms = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            // find() takes the first run of four consecutive digits: for the text "code 58213" the
            // group is "5821".
            val pattern = Pattern.compile("(\\d{4})") //match any 4 digit number on the text
            val matcher = pattern.matcher(sms)
            if (matcher.find()) {
                val matchedGroup = matcher.group(1).orEmpty()
                if (matchedGroup.isNotEmpty()) {
                    binding.codeInputView.setText(matchedGroup)
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val formattedPhone = phoneInputHelper.toInternationalFormat(phoneNumber)
        // descriptionResId must take one format argument, which receives the number in
        // international format.
        binding.descriptionLabel.text = getString(descriptionResId, formattedPhone)

        setupEmailLink(binding.smsNotDeliveredLabel)
        setupEmailLink(binding.usaAndCanadaUsersLabel)

        val codeInputView = binding.codeInputView
        // Every edit shows and resets the FAB; only a length of exactly SMS_CODE_LENGTH submits,
        // and any other length disables the FAB.
        codeInputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(text: Editable?) {
                showFab()
                resetFab()
                val input = text?.toString().orEmpty()
                if (input.length == SMS_CODE_LENGTH) {
                    // Runs in the fragment's scope, not the view's; after 200 ms the text is read
                    // again, so the field's content at that moment is what gets submitted.
                    lifecycleScope.launch {
                        // Short delay before submitting the entered code
                        delay(200L)
                        val code = codeInputView.text?.toString().orEmpty()
                        smsCodeViewModel.onCodeEntered(code)
                    }
                } else {
                    setFabEnabled(false)
                }
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view reaches STARTED, so the keyboard opens again on
            // every return to the screen while input is enabled.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (codeInputView.isEnabled) {
                    codeInputView.showKeyboardWithDelay(100L)
                }
            }
        }

        binding.sendAgainLabel.setDebouncedOnTapListener {
            // Input is turned off before the view model is asked to send a new code.
            setInputEnabled(false)
            smsCodeViewModel.onResendCodeTapped()
        }

        if (entryCountHolder.key != phoneNumber) {
            entryCountHolder.key = phoneNumber
            entryCountHolder.value = entryCountHolder.initialValue
        }
        // Before any state arrives, these two labels take opposite values of the timer's finished
        // flag, so a recreated view shows exactly one of them.
        binding.timerLabel.isInvisible = smsCodeTimer.finished
        binding.sendAgainLabel.isInvisible = !smsCodeTimer.finished

        val isRegistration = onboardingActivity?.isRegistrationFlow == true
        // Registration has 3 steps and login has 2; this screen is step 1 in both. A null activity
        // counts as login.
        val totalSteps = if (isRegistration) TOTAL_STEPS_REGISTRATION else TOTAL_STEPS_LOGIN
        setStepProgress(step = SMS_CODE_STEP_NUMBER, maxSteps = totalSteps)

        // Collected from CREATED rather than STARTED; null states are skipped until the view model
        // emits a real one.
        smsCodeViewModel.uiState.collectWithLifecycle(
            viewLifecycleOwner,
            Lifecycle.State.CREATED
        ) { state ->
            if (state == null) return@collectWithLifecycle
            if (state.isNumberAlreadyVerified) {
                (this@VerifySmsCodeFragment.view as ViewGroup).children.forEach { view ->
                    view.isInvisible = view.id != R.id.descriptionLabel
                }
                binding.descriptionLabel.text = getString(
                    R.string.onboarding_number_already_verified,
                    phoneInputHelper.toInternationalFormat(phoneNumber)
                )
                // The number was verified before: continue goes on to the step after verification.
                setFabClickListener {
                    onVerified(state.status)
                }
                setFabEnabled(true)
            } else {
                // A reset clears the payload, detaches the listener and cancels the timer; because
                // the payload is then null, the check below always starts a new countdown.
                if (state.shouldResetTimer) {
                    smsCodeTimer.payload = null
                    smsCodeTimer.listener = null
                    smsCodeTimer.cancel()
                    setInputEnabled(false)
                } else {
                    // Without a reset, the flag stored in entryCountHolder is applied again.
                    setInputEnabled(entryCountHolder.value)
                }
                // Restart the countdown only when the phone number changed
                smsCodeTimer.listener = this@VerifySmsCodeFragment
                if (smsCodeTimer.payload != phoneNumber) {
                    smsCodeTimer.payload = phoneNumber
                    smsCodeTimer.cancel()
                    smsCodeTimer.start()
                }
            }
        }

        smsCodeViewModel.events.collectWhenStarted(viewLifecycleOwner) { event ->
            when (event) {
                is VerifySmsCodeEvent.VerificationSuccessful -> {
                    // Detached before navigating, so no further ticks reach this fragment.
                    smsCodeTimer.listener = null
                    onVerified(event.status)
                }

                VerifySmsCodeEvent.RestartTimer -> {
                    // Only the countdown restarts; the payload and the listener set by the state
                    // collector stay as they are.
                    smsCodeTimer.start()
                    resetFab()
                }

                VerifySmsCodeEvent.ShowEntryCountReachedError -> {
                    setInputEnabled(true)
                }

                VerifySmsCodeEvent.ShowInvalidCodeError -> {
                    showFabMessage(R.string.onboarding_invalid_code_error)
                }

                VerifySmsCodeEvent.HideLoader -> {
                    hideLoader()
                }

                VerifySmsCodeEvent.ShowLoader -> {
                    showLoader()
                }
            }
        }

        // Called after both collectors are set up; a normal entry does not reset the timer.
        smsCodeViewModel.start(shouldResetTimer = false)

        val context = smsReader.fragment.context
        if (context != null) {
            // Asks Play services for consent to read one incoming SMS from any sender, since the
            // sender is null; the approved message is handled in onActivityResult.
            val task = SmsRetriever.getClient(context).startSmsUserConsent(null)
            task.addOnSuccessListener { }
            task.addOnFailureListener { }
        }
    }

    /**
     * Makes the first occurrence of the email_contact string in the label's current text tappable,
     * colored with colorPrimary, and tapping it opens an email to that address. A label that does
     * not contain the string is left unchanged.
     */
    private fun setupEmailLink(textView: TextView) {
        val linkText = getString(R.string.email_contact)
        val spannable = SpannableString(textView.text)
        val startIndex = spannable.indexOf(linkText)
        if (startIndex < 0) return
        spannable.setClickableSpan(
            requireContext(),
            startIndex,
            linkText.length,
            R.color.colorPrimary
        ) {
            textView.context?.sendEmail(linkText)
        }
        textView.text = spannable
        // Without LinkMovementMethod, the clickable span would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setInputEnabled(enabled: Boolean) {
        if (binding.codeInputView.isEnabled == enabled) {
            // Stored in entryCountHolder so that onResume and the state collector can apply it
            // again after recreation.
            entryCountHolder.value = enabled
            val isTooManyCodesErrorShowing = !enabled
            val codeInputView = binding.codeInputView
            codeInputView.isEnabled = isTooManyCodesErrorShowing
            binding.usaAndCanadaUsersLabel.isVisible = isTooManyCodesErrorShowing
            if (enabled) {
                showFabMessage(R.string.onboarding_too_many_invalid_codes)
            } else {
                codeInputView.setText(null)
                resetFab()
                viewLifecycleOwner.lifecycleScope.launch {
                    if (codeInputView.isEnabled) {
                        codeInputView.showKeyboardWithDelay(100L)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The watcher submits at this length, which matches the four digits the consent regex
         * extracts.
         */
        private const val SMS_CODE_LENGTH = 4
        private const val SMS_CODE_STEP_NUMBER = 1
        private const val TOTAL_STEPS_REGISTRATION = 3
        private const val TOTAL_STEPS_LOGIN = 2
        /**
         * The request code that onActivityResult checks before reading the consent result.
         */
        private const val SMS_CONSENT_REQUEST = 29746
    }
}
