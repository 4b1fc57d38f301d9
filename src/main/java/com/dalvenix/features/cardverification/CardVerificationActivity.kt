/*
 * Hosts the card verification flow with a toolbar, a progress bar and a nav host. Fragments reach
 * this activity through asCardVerificationActivity and call updateProgress and fadeProgressBar to
 * show their step. onCreate pads the nav host so its content starts below the progress bar. The
 * activity has no view model of its own.
 */
package com.dalvenix.features.cardverification

import android.os.Bundle
import android.view.animation.AlphaAnimation
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.cardverification.databinding.ActivityCardVerificationBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.animation.ProgressBarAnimation
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class CardVerificationActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_card_verification
    override val viewModel: BaseViewModel? = null
    override val toolbar: AppToolbar get() = binding.toolbar

    companion object

    val binding by viewBinding(ActivityCardVerificationBinding::bind)

    /**
     * Bottom edge of the progress bar in pixels, which stays 0 until the layout callbacks in
     * onCreate have run.
     */
    var progressBarBottom = 0

    // Maps the current step (out of 3) to a percentage
    fun updateProgress(progress: Int, animate: Boolean) = binding.run {
        // Step 2 gives 2 / 3 * 100 = 66.67, which is shown as 66, and step 3 gives 100; the value
        // is not clamped here.
        val fraction = (progress.toFloat() / 3) * 100
        // Animates from the bar's current progress only when the bar is visible; a fade-out does
        // not change visibility, so a faded bar still takes this branch.
        if (animate && progressBar.isVisible) {
            val animation = ProgressBarAnimation(progressBar, progressBar.progress.toFloat(), fraction)
            animation.duration = 500L
            progressBar.startAnimation(animation)
        } else {
            progressBar.progress = fraction.toInt()
        }
    }

    fun fadeProgressBar(show: Boolean) {
        val animation = if (show) AlphaAnimation(0.0F, 1.0F)
        else AlphaAnimation(1.0F, 0.0F)
        animation.run {
            duration = 100
            // fillAfter keeps the final alpha, so a faded-out bar stays transparent after the 100
            // ms run.
            fillAfter = true
        }
        binding.progressBar.animation = animation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.run {
            toolbar.onBackTappedListener = {
                onBackPressed()
            }

            // Keep the nav host content below the progress bar
            toolbar.doOnLayout {
                progressBar.doOnLayout {
                    progressBarBottom = binding.progressBar.bottom
                    navHostFragment.setPadding(
                        navHostFragment.paddingLeft,
                        progressBarBottom,
                        navHostFragment.paddingRight,
                        navHostFragment.paddingBottom
                    )
                }
            }
        }
    }

}

/**
 * Throws if the fragment is detached or is hosted by another activity.
 */
fun Fragment.asCardVerificationActivity() = requireActivity() as CardVerificationActivity
