/*
 * Gives onboarding screens helpers that reach into the hosting onboarding activity to drive its
 * floating button, back button and step label. Each helper does nothing when the fragment is not
 * hosted by such an activity. From attach, the fragment observes the activity's lifecycle only
 * until the activity's onCreate callback. That callback clears the button's click listener and
 * marks a reset as pending, so the next onViewCreated skips a second clear, while later view
 * creations clear it themselves. While the view is started, each view-model event turns off the
 * back button for 350 ms.
 */
package com.dalvenix.libraries.onboarding

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.extensions.launchAfterDelay
import com.dalvenix.libraries.core.ui.listener.tap.DebouncedOnTapListener

abstract class BaseOnboardingFragment : BaseFragment(), DefaultLifecycleObserver {
    fun getOnboardingActivity() = activity as? BaseOnboardingActivity
    @get:JvmName("onboardingActivity")
    val onboardingActivity get() = getOnboardingActivity()
    override fun showLoader() {
        getOnboardingActivity()?.showLoader()
    }

    override fun hideLoader() {
        getOnboardingActivity()?.hideLoader()
    }

    fun resetFab() {
        getOnboardingActivity()?.resetFab()
    }

    open fun clearFabClickListener() {
        setFabClickListener(null)
    }

    fun setBackButtonEnabled(enabled: Boolean) {
        getOnboardingActivity()?.binding?.backButton?.isEnabled = enabled
    }

    fun setFabEnabled(enabled: Boolean) {
        getOnboardingActivity()?.binding?.fab?.isEnabled = enabled
    }

    fun showFab() {
        getOnboardingActivity()?.binding?.fab?.visibility = View.VISIBLE
    }

    fun setFabClickListener(onClickListener: View.OnClickListener?) {
        // A null listener removes the click handler. Any other listener is wrapped so that taps
        // are debounced.
        getOnboardingActivity()?.binding?.fab?.setOnClickListener(onClickListener?.let {
            DebouncedOnTapListener(it)
        })
    }

    fun showStepLabel() {
        getOnboardingActivity()?.binding?.onboardingStepLabel?.visibility = View.VISIBLE
    }

    fun setStepProgress(step: Int, maxSteps: Int?) {
        getOnboardingActivity()?.binding?.onboardingStepLabel?.apply {
            // A null maxSteps keeps the label's previous maximum and moves only the current step.
            maxSteps?.let { this.maxSteps = it }
            currentStep = step
        }
    }

    fun showFabMessage(@StringRes resId: Int) {
        val msg = getString(resId)

        getOnboardingActivity()?.binding?.fab?.run {
            setLoading(false)
            binding.label.text = msg
            binding.text.text = null
            // If the button is already in disappear, only the text changes. Otherwise the card
            // stops taking taps and the button animates from appear to disappear, staying so until
            // resetFab.
            if (currentState != R.id.disappear) {
                binding.card.apply {
                    isClickable = false
                    isFocusable = false
                }
                setTransition(R.id.appear, R.id.disappear)
                transitionToEnd()
            }
        }
    }

    private var resetPending = false

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // An observer added to an already created activity gets onCreate replayed at once.
        // Removing it here keeps this callback to one run per attach.
        activity?.lifecycle?.removeObserver(this)
        clearFabClickListener()
        resetPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!resetPending) {
            clearFabClickListener()
        }
        resetPending = false
        // Re-enabled after 350 ms through the activity, so the back button cannot pop a screen
        // while an event is being handled.
        viewModel?.events?.collectWhenStarted(viewLifecycleOwner) {
            setBackButtonEnabled(false)
            activity?.launchAfterDelay(350) {
                setBackButtonEnabled(true)
            }
        }
    }

    /**
     * These overrides only forward to the interface defaults, which do nothing.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onDestroy(owner)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Pairs with the removal in onCreate(owner).
        activity?.lifecycle?.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    companion object
}
