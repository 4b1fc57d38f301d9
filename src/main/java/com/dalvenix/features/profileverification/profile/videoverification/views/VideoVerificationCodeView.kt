/*
 * Shows a verification code and a resend control, and reports resend taps through its Listener.
 * The card view reads and writes its binding, listener and recordingTimer to run the recording
 * countdown and fire onCountdownFinished.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewProfileVerificationVideoVerificationCodeBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.Job

class VideoVerificationCodeView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), CodeView {

    val binding: ViewProfileVerificationVideoVerificationCodeBinding

    var listener: Listener? = null

    /**
     * Holds the running countdown job. Whoever starts a new countdown cancels and replaces it.
     */
    var recordingTimer: Job? = null

    init {
        inflate(context, R.layout.view_profile_verification_video_verification_code, this)

        binding = ViewProfileVerificationVideoVerificationCodeBinding.bind(this)

        setBackgroundColor(ContextCompat.getColor(
            context,
            R.color.component_onboarding_background
        ))

        // The listener is looked up at tap time, so taps before it is set do nothing.
        binding.resendView.setDebouncedOnTapListener {
            listener?.onResendRequested()
        }
    }

    fun setUp(code: String) {
        val length = code.length

        // Empty codes and codes longer than 8 characters are ignored and the previous text stays.
        // For example, a 9-character code leaves codeText unchanged.
        if (length == 0 || length > 8) return

        binding.codeText.text = code
    }

    interface Listener {
        fun onResendRequested()

        fun onCountdownFinished()
    }

    companion object {
        val LAYOUT_ID = R.layout.view_profile_verification_video_verification_code
    }
}
