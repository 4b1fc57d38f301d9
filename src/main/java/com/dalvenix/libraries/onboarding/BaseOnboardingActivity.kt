/*
 * Hosts an onboarding flow whose navigation graph is chosen by the subclass, and owns the shared
 * floating button, step label and back button that its fragments drive. On create it inflates that
 * graph into the host fragment, stores the controller, and registers a listener that picks the
 * back icon from the launch intent. Loader calls switch the button into its loading state. Back
 * presses, from the system or from the debounced back button, go through only while that button is
 * enabled and visible.
 */
package com.dalvenix.libraries.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.BaseModalActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.onboarding.databinding.ActivityBaseOnboardingBinding

abstract class BaseOnboardingActivity : BaseModalActivity() {

    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var navController: NavController
    abstract fun getNavGraphId(): Int

    val binding by viewBinding(ActivityBaseOnboardingBinding::bind)
    override fun getLayoutResId(): Int = R.layout.activity_base_onboarding
    override val toolbar: AppToolbar? = null
    override val viewModel = BaseViewModel()

    val backDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_arrow_back)
    }

    val closeDrawable by lazy {
        ContextCompat.getDrawable(this, R.drawable.ic_close)
    }

    override fun showLoader() {
        resetFab()
        binding.fab.setLoading(true)
    }

    override fun hideLoader() {
         resetFab()
        binding.fab.setLoading(false)
    }

    fun resetFab() {
        val fab = binding.fab
        // In any state but appear, progress returns to 0 and the card takes taps again, undoing
        // what showFabMessage turns off. The card's enabled flag follows the button's.
        if (fab.currentState != R.id.appear) {
            fab.setProgress(0f)
            fab.binding.card.apply {
                isClickable = true
                isFocusable = true
                isEnabled = fab.isEnabled
            }
        }
    }

    /**
     * Checks if this particular onboarding flow instance is meant for a registration or recover
     **/
    val isRegistrationFlow by lazy {
        // Missing extras or a missing flag count as registration. Only a true recover flag gives
        // false.
        intent.extras?.getBoolean(
            "com.dalvenix.features.profileverification.login.extra.recoveraccount",
            false
        )?.not() ?: true
    }

    private inner class DestinationChangeListener : NavController.OnDestinationChangedListener {

        override fun onDestinationChanged(
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Outside the registration flow the back button closes the flow instead
            binding.backButton.setImageDrawable(
                if (isRegistrationFlow) backDrawable else closeDrawable
            )
        }
    }

    override fun onBackPressed() {
        hideSystemBars()
        // Fragments disable this button for a short time after each view-model event. A press in
        // that window only hides the system bars.
        if (binding.backButton.isEnabled && binding.backButton.visibility == View.VISIBLE)
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.onboardingNavFragment) as NavHostFragment
        val controller = navHostFragment.findNavController()
        navController = controller
        controller.apply {
            // The graph is set in code rather than in the layout, so the subclass's id is used. It
            // is set before the listener is added.
            val navGraph = navInflater.inflate(getNavGraphId())
            setGraph(navGraph, null)
            addOnDestinationChangedListener(DestinationChangeListener())
        }

        // The tap goes through onBackPressed, so the same enabled-and-visible check applies as for
        // a system back.
        binding.backButton.setDebouncedOnTapListener(200) {
            onBackPressed()
        }
    }



    companion object
}
