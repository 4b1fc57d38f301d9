/*
 * Shows face-position guidance. At construction it picks between the move-farther and move-closer
 * texts by whether the move-farther text fits within the screen width minus the horizontal
 * margins. Only the chosen view is set visible here.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewProfileVerificationVideoVerificationFacePositionBinding
import com.dalvenix.libraries.core.ui.extensions.dp

class VideoVerificationFacePositionView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.view_profile_verification_video_verification_face_position, this)

        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHorizontalMargins = 32.dp

        val binding = ViewProfileVerificationVideoVerificationFacePositionBinding.bind(this)

        // Falls back to the other text when this one doesn't fit the screen width
        binding.moveFartherTextView.apply {
            // A spec of 0 means unspecified mode, so measuredWidth is the text's natural,
            // unconstrained width.
            measure(0, 0)

            // Example: with a screen width of 1080 and margins of 96, the limit is 984. A text
            // measuring 1000 exceeds it, so the move-closer text is shown instead.
            if(measuredWidth > screenWidth - screenHorizontalMargins) {
                binding.moveCloserTextView.isVisible = true
            } else {
                isVisible = true
            }
        }
    }

    companion object {
        val LAYOUT_ID = R.layout.view_profile_verification_video_verification_face_position
    }
}
