/*
 * Shows an onboarding pager of seven slides and sends the user on to the next screen. On creation
 * it wires the two entry points, the sticky header and footer, the slide pager with its dots
 * indicator, and a back handler. The register button and the clickable link both store false under
 * the first-launch key and then, in a coroutine, call finishAndOpenAnotherScreen, differing only
 * in the flag each passes. Whether slides animate comes from the launching intent and is fixed
 * once the adapter is first built.
 */
package com.dalvenix.features.intro.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.dalvenix.features.intro.R
import com.dalvenix.features.intro.databinding.ActivityOnboardingBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.domain.IsFirstTimeLaunchedUseCase
import com.dalvenix.libraries.core.extensions.setupClickableLink
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.tbuonomo.viewpagerdotsindicator.attacher.ViewPager2Attacher
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class OnboardingActivity : BaseActivity2<Unit, Unit>() {

    companion object {
        const val defaultValue = 0
    }

    private val isFirstTimeLaunchedUseCase: IsFirstTimeLaunchedUseCase by inject()
    private val notificationPromptUseCase: UserUseCases.GetIsNotificationPromptDisplayed by inject()

    /**
     * Read on first access, which is the adapter's creation in onCreate; a missing extra or a null
     * intent both give false.
     */
    private val isAnimationsEnabled: Boolean by lazy {
        intent?.getBooleanExtra("argIsAnimationsEnabled", false) ?: false
    }
    
    /**
     * Built lazily so that it reads isAnimationsEnabled only once the intent is available.
     */
    private val onboardingStepAdapter: OnboardingAdapter by lazy {
        OnboardingAdapter(isAnimationsEnabled)
    }


    /**
     * The list order is the page order in the pager; each slide also carries the flag that records
     * whether its animation has played.
     */
    private val slides = listOf(
        OnboardingSlide(
            R.string.step_1_title,
            R.string.step_1_subtitle,
            R.raw.anim_1_onboarding,
            R.drawable.slide_bg_1
        ),
        OnboardingSlide(
            R.string.step_2_title,
            R.string.step_2_subtitle,
            R.raw.anim_2_onboarding,
            R.drawable.slide_bg_2
        ),
        OnboardingSlide(
            R.string.step_3_title,
            R.string.step_3_subtitle,
            R.raw.anim_3_onboarding,
            R.drawable.slide_bg_3
        ),
        OnboardingSlide(
            R.string.step_4_title,
            R.string.step_4_subtitle,
            R.raw.anim_4_onboarding,
            R.drawable.slide_bg_4
        ),
        OnboardingSlide(
            R.string.step_5_title,
            R.string.step_5_subtitle,
            R.raw.anim_5_onboarding,
            R.drawable.slide_bg_5

        ),
        OnboardingSlide(
            R.string.step_6_title,
            R.string.step_6_subtitle,
            R.raw.anim_6_onboarding,
            R.drawable.slide_bg_6
        ),
        OnboardingSlide(
            R.string.step_7_title,
            R.string.step_7_subtitle,
            R.raw.anim_7_onboarding,
            R.drawable.slide_bg_7
        )
    )

    /**
     * Created on first use with no locking, which is enough because the base class and onCreate
     * only reach it on the main thread.
     */
    private val binding: ActivityOnboardingBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOnboardingBinding.inflate(layoutInflater)
    }

    override fun getViewBinding() = binding
    /**
     * The screen keeps no view model, so the Unit state and event hooks below do nothing.
     */
    override fun getViewModel(): BaseViewModel2<*, *>? = null
    override fun renderState(state: Unit) = Unit
    override fun consumeEvent(event: Unit) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Takes the plain path (false), which leads to the registration intro screen unless the
        // notification prompt comes first.
        binding.registerButton.setDebouncedOnTapListener {
            isFirstTimeLaunchedUseCase.preferencesRepository.putBoolean("is_first_time_launched", false)
            // The call is suspending, so it must run in a coroutine; if no lifecycle scope is
            // found, nothing is launched.
            findLifecycleScope()?.launch {
                finishAndOpenAnotherScreen(false)
            }

        }

        // Takes the sign-in path (true), which leads to account recovery unless the notification
        // prompt comes first.
        getString(R.string.label_registration).also {
            binding.clickableLink.setupClickableLink(it, true, R.color.txt_link) {
                isFirstTimeLaunchedUseCase.preferencesRepository.putBoolean("is_first_time_launched", false)
                findLifecycleScope()?.launch {
                    finishAndOpenAnotherScreen(true)
                }
            }
        }



        binding.scrollView.attachStickyHeader(
            binding.stepsHeader,
            0f
        )

        with(binding) {
            scrollView.attachStickyFooter(
                Color.BLACK,
                binding.bottomFrame
            )
        }

        // The list is submitted before the adapter is attached, and the indicator is set up only
        // after the pager has its adapter.
        onboardingStepAdapter.submitList(slides)
        binding.stepsViewpager.adapter = onboardingStepAdapter

        ViewPager2Attacher().setup(binding.dotsIndicator, binding.stepsViewpager)

        //close the application when the back button is pressed on this activity

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // finishAffinity finishes this activity together with every activity below it in the
            // same task, so back never returns to an earlier screen.
            override fun handleOnBackPressed() {
                finishAffinity()
            }
        })

    }

    /**
     * Picks one of three targets. For example, on API 33 with the prompt not yet shown, both entry
     * points open the notification prompt, and the flag travels along as isSignIn. On API 32, or
     * once the prompt has been shown, true opens account recovery and false opens the registration
     * intro.
     */
    private suspend fun finishAndOpenAnotherScreen(shouldOpenRegistrationScreen: Boolean) {
        // Comparing with true treats a null result the same as false, so an unknown state counts
        // as not yet shown.
        val wasNotificationPromptDisplayed = notificationPromptUseCase() == true
        // TIRAMISU is API 33, the first level where posting notifications needs a runtime
        // permission, so older devices skip the prompt.
        val shouldDisplayNotificationPrompt =
            !wasNotificationPromptDisplayed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

        val intent = if (shouldDisplayNotificationPrompt) {
            // Display the notification permission prompt, passing on whether
            // the registration screen should be displayed or not
            Actions.createNotificationPromptIntent(
                context = this,
                isSignIn = shouldOpenRegistrationScreen,
            )
        } else {
            if (shouldOpenRegistrationScreen) {
                Actions.createRecoverAccountIntent(
                    context = this,
                    skipValidation = true,
                )
            } else {
                // These flags make the launch reuse an existing instance of the target in the
                // task, bringing it to the front instead of stacking a new copy.
                Actions.createIntent(this, "com.dalvenix.features.intro.registrationinto.open")
                    .setFlags(
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    )
            }
        }

        startActivityAndFinish(intent = intent)
    }
}
