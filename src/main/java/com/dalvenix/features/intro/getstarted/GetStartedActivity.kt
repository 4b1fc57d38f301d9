/*
 * Shows the intro "get started" screen and chooses between an animation frame and a static image
 * based on a height check of the animation frame. If that frame has not been laid out yet, the
 * choice waits for its first layout pass. Tapping the button opens OnboardingActivity with the
 * same choice and finishes this screen. Back finishes the whole affinity. There is no view model,
 * so the state and event hooks do nothing.
 */
package com.dalvenix.features.intro.getstarted

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.dalvenix.features.intro.databinding.ActivityGetStartedBinding
import com.dalvenix.features.intro.onboarding.OnboardingActivity
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.isTallerThanScreenFraction
import com.dalvenix.libraries.core.ui.extensions.applyShadow
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.views.onTapped

class GetStartedActivity: BaseActivity2<Unit, Unit>() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityGetStartedBinding.inflate(layoutInflater) }

    /**
     * Cached on first read. The code below reads it only once animFrame has been laid out, so the
     * check works on a measured view.
     */
    private val isAnimationsEnabled by lazy { binding.animFrame.isTallerThanScreenFraction(0.65) }

    override fun getViewBinding() = binding

    /**
     * Returning null matches the Unit state and event types, so consumeEvent and renderState have
     * nothing to handle.
     */
    override fun getViewModel(): BaseViewModel2<Unit, Unit>? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            bottomFrame.applyShadow(
                elevation = 10f,
                shadowAlpha = 0.15f
            )

            // Pick animation or static image once the animation frame has been laid out
            if (!ViewCompat.isLaidOut(animFrame) || animFrame.isLayoutRequested) {
                animFrame.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself on its first call, so later relayouts cannot
                        // flip which frame is hidden.
                        v?.removeOnLayoutChangeListener(this)
                        if (isAnimationsEnabled) {
                            imageFrame.isVisible = false
                        } else {
                            animFrame.isVisible = false
                        }
                    }
                })
            } else {
                if (isAnimationsEnabled) {
                    imageFrame.isVisible = false
                } else {
                    animFrame.isVisible = false
                }
            }

            getStartedButton.onTapped {
                val intent = Intent(this@GetStartedActivity, OnboardingActivity::class.java)
                // Forwards the cached decision, so both screens agree on whether animations run.
                intent.putExtra("argIsAnimationsEnabled", isAnimationsEnabled)
                startActivityAndFinish(intent)
            }
        }

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // finishAffinity closes this and the activities beneath it in the task, so back leaves
            // the app rather than returning to an earlier screen.
            override fun handleOnBackPressed() = finishAffinity()
        })
    }

    override fun consumeEvent(event: Unit) = Unit

    override fun renderState(state: Unit) = Unit

    companion object
}
