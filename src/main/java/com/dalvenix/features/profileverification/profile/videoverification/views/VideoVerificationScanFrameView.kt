/*
 * A ConstraintLayout that inflates a scan frame made of four circle images and tracks whether the
 * frame is active. It starts active, with a 7000 ms coroutine in the context's lifecycle scope
 * that deactivates it. setActive(true) restarts that timer, and each real change of state notifies
 * the listener and tints the circles. If findLifecycleScope returns null, no timer is launched and
 * the frame stays active until setActive(false) is called.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewVideoVerificationScanFrameBinding
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoVerificationScanFrameView(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    interface ScanFrameListener {
        fun onFrameActivated()
        fun onFrameDeactivated()
    }


    var listener: ScanFrameListener? = null

    /**
     * Frame active status. Changed through [setActive], which also changes the frame color.
     */
    private var frameActive: Boolean = false

    /**
     * Pending auto-deactivation coroutine, or null when no lifecycle scope was found. A new timer
     * replaces it on each activation.
     */
    private var deactivationJob: Job? = null

    private var binding = ViewVideoVerificationScanFrameBinding.inflate(
            LayoutInflater.from(context), this
    )

    init {
        // Set directly rather than through setActive, so no listener call or tint happens during
        // construction.
        frameActive = true

        // Deactivate the frame automatically after a delay
        val scope = context.findLifecycleScope()
        deactivationJob = scope?.launch {
            delay(7000)
            setActive(false)
        }
    }

    /**
     * Equal values return early, so the listener fires only on transitions and setActive(true) on
     * an already active frame does not restart the 7000 ms timer.
     */
    fun setActive(value: Boolean) {
        if (value == frameActive)
            return

        val colorResource = when (value) {
            true -> {
                // Deactivating does not cancel the timer, so it is cancelled here instead. For
                // example, with auto-activation at 0 s, setActive(false) at 3 s and
                // setActive(true) at 5 s, the old timer would fire at 7 s; after this cancel, only
                // the new one fires, at 12 s.
                deactivationJob?.cancel()
                deactivationJob = context.findLifecycleScope()?.launch {
                    delay(7000)
                    setActive(false)
                }
                listener?.onFrameActivated()
                R.color.face_marker_successful
            }
            false -> {
                listener?.onFrameDeactivated()
                R.color.face_marker_unsuccessful
            }
        }

        // Setting the frame color
        setFrameColor(colorResource)
        // Stored after the listener call and the tint, so a re-entrant setActive from a listener
        // still compares against the previous state.
        frameActive = value
    }

    private fun setFrameColor(@ColorRes color: Int) {
        binding.circle3.imageTintList = ContextCompat.getColorStateList(context, color)
        binding.circle4.imageTintList = ContextCompat.getColorStateList(context, color)
        binding.circle1.imageTintList = ContextCompat.getColorStateList(context, color)
        binding.circle2.imageTintList = ContextCompat.getColorStateList(context, color)
    }
}
