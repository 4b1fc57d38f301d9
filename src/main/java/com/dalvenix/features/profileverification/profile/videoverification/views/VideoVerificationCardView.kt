/*
 * A card that holds the code view and the record-finished view inside cardContainer, shows one of
 * them at a time, and relays both children's callbacks to a single Listener. setUp shows the code
 * view and gives it the code. resetRecordingTimer then runs a six-second countdown on the code
 * view's progress bar. The end of that countdown is reported through the code view's listener,
 * which the card forwards outward. The countdown job is stored on the code view, so each reset
 * cancels the one before.
 */
package com.dalvenix.features.profileverification.profile.videoverification.views

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewProfileVerificationVideoVerificationCardBinding
import com.dalvenix.libraries.core.timer.CountDownFlow
import com.dalvenix.libraries.core.ui.extensions.dp
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoVerificationCardView(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs), CodeView {

    val binding: ViewProfileVerificationVideoVerificationCardBinding

    var listener: Listener? = null

    /**
     * The record-finished view rebuilds its title from this value. The initial 6 is stored without
     * running this setter, so the title changes only once codeLength is assigned.
     */
    var codeLength: Int = 6
        set(value) {
            binding.recordFinishedView.codeLength = value

            field = value
        }

    init {
        inflate(context, R.layout.view_profile_verification_video_verification_card, this)

        // Binding happens after inflate because the inflated layout becomes this card's children.
        // Inside apply, setCardBackgroundColor and radius resolve to the card itself, not to the
        // binding.
        binding = ViewProfileVerificationVideoVerificationCardBinding.bind(this).apply {
            setCardBackgroundColor(ContextCompat.getColor(
                context,
                R.color.component_onboarding_background
            ))
            radius = 12.dp.toFloat()

            // The outer listener is read when each event fires, so it can be assigned after
            // construction. A null listener drops the event.
            codeView.listener = object : VideoVerificationCodeView.Listener {
                override fun onResendRequested() {
                    listener?.onResendRequested()
                }

                override fun onCountdownFinished() {
                    listener?.onCountdownFinished()
                }
            }

            recordFinishedView.listener = object : VideoVerificationRecordFinishedView.Listener {
                override fun onRecordAgain() {
                    listener?.onRecordAgain()
                }

                override fun onConfirmRecording() {
                    listener?.onConfirmRecording()
                }
            }
        }
    }

    fun setUp(code: String) {
        binding.apply {
            // The code view is made visible before its text is set.
            codeView.also(this@VideoVerificationCardView::showOnly)
            codeView.setUp(code)
        }
    }

    /**
     * The target is made visible first, so it ends up shown even if it is not a child of
     * cardContainer. In that case every child is hidden.
     */
    fun showOnly(view: View) {
        view.isVisible = true

        binding.cardContainer.children.forEach {
            it.isVisible = it == view
        }
    }

    fun resetRecordingTimer() {
        // startContent is made invisible rather than gone, so it keeps its layout space while the
        // counter shows.
        binding.codeView.binding.apply {
            startContent.isInvisible = true
            counterContent.isVisible = true
            progressBar.progress = 0

            // Cancelling first stops an older countdown from also moving the bar and firing
            // onCountdownFinished a second time.
            binding.codeView.recordingTimer?.cancel()
            // Launches on the main dispatcher because the collector touches views. If no lifecycle
            // scope is found, no countdown runs and recordingTimer becomes null.
            binding.codeView.recordingTimer = binding.codeView.context.findLifecycleScope()?.launch(Dispatchers.Main) {
                CountDownFlow(
                    6_000L.toDuration(DurationUnit.MILLISECONDS),
                    10L.toDuration(DurationUnit.MILLISECONDS)
                )
                    .collect {
                        // A remaining time of zero ends the recording. The call goes through the
                        // code view's listener, which the card relays to its own listener.
                        if (it == Duration.ZERO) {
                            binding.codeView.listener?.onCountdownFinished()
                        }

                        // Share of the recording time that has already elapsed
                        val elapsedPercentage = ((6_000L - it.toDouble(DurationUnit.MILLISECONDS)) / 6_000L * 100.0).toInt()
                        // Worked example: with 4,500 ms remaining, (6000 − 4500) / 6000 × 100 =
                        // 25. At zero it reaches 100. toInt truncates, so 4,999 ms remaining gives
                        // 16. The animated setProgress overload needs API 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(elapsedPercentage, true)
                        } else {
                            progressBar.progress = elapsedPercentage
                        }
                    }
            }
        }
    }

    /**
     * Combines both children's callbacks so one object receives all four events.
     */
    interface Listener : VideoVerificationCodeView.Listener, VideoVerificationRecordFinishedView.Listener
}
