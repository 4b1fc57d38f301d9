/*
 * Shows the closing onboarding screen, filled with the title and description that a subclass
 * supplies. Both the back button and the FAB end the whole task and open the home screen.
 * clearFabClickListener turns the FAB into an enabled back button, fades the root background from
 * one color to another and hides the toolbar. onStart undoes the FAB transition when the fragment
 * comes back into view.
 */
package com.dalvenix.libraries.onboarding.success

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import com.dalvenix.libraries.onboarding.R
import com.dalvenix.libraries.onboarding.databinding.FragmentOnboardingSuccessBinding

abstract class OnboardingSuccessFragment : BaseOnboardingFragment() {

    val binding by viewBinding(FragmentOnboardingSuccessBinding::bind)

    abstract val title: String
    abstract val description: String

    @LayoutRes
    override val layoutResId = R.layout.fragment_onboarding_success

    /**
     * This screen has no view model.
     */
    override val viewModel: BaseViewModel? = null

    // The FAB is only touched when the fragment comes back, not on its first start
    private var firstStart = true

    override fun onStart() {
        super.onStart()
        // Because clearFabClickListener moves the FAB to its end state, a returning fragment
        // rewinds it to the start.
        if (!firstStart) {
            onboardingActivity?.binding?.fab?.transitionToStart()
        }
        firstStart = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.subtitleText.text = title
        binding.titleText.text = description
        // An empty description hides that text view entirely.
        binding.titleText.isVisible = description.isNotEmpty()

        // The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed.
        // finishAffinity clears the task stack before home starts, so back cannot return into
        // onboarding.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.run {
                    finishAffinity()
                    startActivity(Actions.createHomeIntent(this, null))
                }
            }
        })
    }

    override fun clearFabClickListener() {
        setFabClickListener(null)

        setFabEnabled(true)

        showFab()

        onboardingActivity?.run {
            val from = ContextCompat.getColor(this, R.color.actionButtonText)
            val to = ContextCompat.getColor(this, R.color.actionButtonBackground)
            // ArgbEvaluator blends each color channel separately, so the fade passes through real
            // in-between colors.
            val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to)

            animator.duration = resources.getInteger(R.integer.animationDuration).toLong()

            animator.addUpdateListener {
                binding.root.setBackgroundColor(it.animatedValue as Int)
            }

            animator.start()

            binding.fab.run {
                // The guard stops the transition from being replayed when the FAB already shows
                // the back state.
                if (currentState != R.id.state_back) {
                    setLoading(false)
                    setTransition(R.id.state_next, R.id.state_back)
                    transitionToEnd()
                }
            }

            binding.toolbar.isInvisible = true
        }

        // The FAB repeats the back-button behavior.
        setFabClickListener {
            activity?.run {
                finishAffinity()
                startActivity(Actions.createHomeIntent(this, null))
            }
        }
    }
}
