/*
 * Shared base for onboarding screens: subclasses supply close and finish views, a progress bar and
 * an entry animation. On creation both buttons finish the screen without a transition, and the
 * progress bar gets its per-segment display time. Any onboarding key in the launching intent goes
 * to the view model to be recorded. The entry animation runs once, after animationDuration, on the
 * first resume after onCreate.
 */
package com.dalvenix.libraries.core.onboarding

import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.launchAfterDelay
import com.dalvenix.libraries.core.extensions.removeOnBackPressedCallback
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.jaldarix.multiprogressbar.MultiProgressBar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base activity for Onboarding screens
 */
abstract class BaseOnboardingActivity : BaseActivity2<Unit, Unit>() {

    /**
     * Set in onCreate and cleared on the first onResume, so returning from another screen does not
     * replay the animation.
     */
    private var shouldPlayOnResume = false

    override fun consumeEvent(event: Unit) {
        // no-op
    }

    /**
     * Null when there is no intent, the extra is missing or it is not an OnboardingStatusKey; then
     * no status is recorded.
     */
    private val onboardingStatusKey: OnboardingStatusKey? by lazy {
        intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The typed overload exists only from API 33. Older versions need the untyped call
                // and a safe cast.
                intent.getSerializableExtra(EXTRA_ONBOARDING_STATUS, OnboardingStatusKey::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(EXTRA_ONBOARDING_STATUS) as? OnboardingStatusKey
            }
        }
    }

    /**
     * Subclasses override both: singleDisplayTime is passed to the progress bar in onCreate, and
     * animationDuration is the delay before playEntryAnimation.
     */
    open val singleDisplayTime: Float = 1f
    open val animationDuration: Long = 600L

    private val onboardingViewModel: BaseOnboardingViewModel by viewModel()

    override fun getViewModel(): BaseViewModel2<Unit, Unit> = onboardingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCloseButton().setDebouncedOnTapListener {
            finish()
            // Passing 0 for both animations closes the screen without a transition.
            overridePendingTransition(0, 0)
        }
        getFinishButton().setDebouncedOnTapListener {
            finish()
            overridePendingTransition(0, 0)
        }
        removeOnBackPressedCallback()
        shouldPlayOnResume = true

        getProgressBar().setSingleDisplayTime(singleDisplayTime)

        onboardingStatusKey?.let {
            onboardingViewModel.setOnboardingStatusFlag(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (shouldPlayOnResume) {
            // The delay is passed to launchAfterDelay, so the animation starts after the screen
            // resumes, not during onResume.
            launchAfterDelay(animationDuration) {
                playEntryAnimation()
            }
            shouldPlayOnResume = false
        }
    }

    override fun renderState(state: Unit) {
        // no-op
    }

    /**
     * Subclasses return views from their own layout. These are first read in onCreate, after the
     * content is set.
     */
    abstract fun getCloseButton(): ImageView
    abstract fun getFinishButton(): TextView
    abstract fun getProgressBar(): MultiProgressBar
    abstract fun playEntryAnimation()

    companion object {
        const val EXTRA_ONBOARDING_STATUS = "extraOnboardingStatus"
    }

}
