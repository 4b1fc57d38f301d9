/*
 * Shows the post-recording screen. Its title is built from the code length, and it has two
 * buttons, record again and confirm, whose taps go to its Listener. The card view sets codeLength,
 * which rebuilds the title from a plurals resource.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewProfileVerificationVideoVerificationRecordFinishedBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class VideoVerificationRecordFinishedView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: ViewProfileVerificationVideoVerificationRecordFinishedBinding

    var listener: Listener? = null

    var codeLength: Int = 6
        set(value) {
            // value serves both as the plural quantity and as the format argument. For example, 4
            // selects the form for 4 and inserts "4" into it.
            val titleText = resources.getQuantityString(
                R.plurals.profile_verification_video_verification_recording_finished_text,
                value,
                value,
            )

            binding.textView.text = titleText

            field = value
        }

    init {
        inflate(context, R.layout.view_profile_verification_video_verification_record_finished, this)

        // Binding follows inflate because the inflated views are this layout's children.
        binding = ViewProfileVerificationVideoVerificationRecordFinishedBinding.bind(this)

        setBackgroundColor(ContextCompat.getColor(
            context,
            R.color.component_onboarding_background
        ))

        // Both buttons read listener at tap time. A null listener drops the tap.
        binding.recordAgainButton.setDebouncedOnTapListener {
            listener?.onRecordAgain()
        }

        binding.confirmButton.setDebouncedOnTapListener {
            listener?.onConfirmRecording()
        }
    }

    interface Listener {
        fun onRecordAgain()

        fun onConfirmRecording()
    }

    companion object {
        val LAYOUT_ID = R.layout.view_profile_verification_video_verification_record_finished
    }
}
