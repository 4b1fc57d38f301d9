/*
 * Provides an abstract fragment base that inflates a layout chosen by the subclass and, once the
 * view is created, connects the subclass's view model to navigation, loading display and failure
 * handling. Navigation events that are NavDirections go to this fragment's NavController, and
 * events of other types are ignored. Loading changes pass through showLoader and hideLoader, which
 * subclasses may override and which by default toggle the host BaseActivity's view model. Failures
 * and dialogs are handed to that activity too, and the screen is reported to analytics on each
 * resume.
 */
package com.dalvenix.libraries.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import kotlinx.coroutines.launch

abstract class BaseFragment : Fragment(), DialogDisplayView, LoaderView {
    abstract val viewModel: BaseViewModel?
    open val screenName: String? = null

    /**
     * The NavController is looked up on first use, so that use must come after the fragment is
     * placed in a navigation host.
     */
    val navController by lazy {
        findNavController()
    }

    private val keyboardListener by lazy {
        GlobalLayoutKeyboardListener(view)
    }


    val baseActivity: BaseActivity?
        get() {
            return activity as? BaseActivity
        }

    override fun onStart() {
        baseActivity?.hideSystemBars()
        super.onStart()
    }

    abstract val layoutResId: Int

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no view model, none of the three collectors is started and the fragment neither
        // navigates nor shows loading on its own.
        viewModel?.apply {
            events.collectWhenStarted(viewLifecycleOwner) { event ->
                (event as? NavDirections)?.let(navController::navigate)
            }

            // Routing through the open loader methods lets a subclass show its own indicator in
            // place of the activity-wide one.
            loadingState.collectWhenStarted(viewLifecycleOwner) { isLoading ->
                if (isLoading) showLoader() else hideLoader()
            }

            // Collect failure events
            viewLifecycleOwner.launchRepeatingOnState(Lifecycle.State.STARTED) {
                failureEvents.collect { failureEvent ->
                    baseActivity?.viewModel?.handleFailure(failureEvent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics
        Analytics.logFragmentScreen(this, screenName ?: "")
    }

    open fun hideLoader() {
        // Launching on the fragment's lifecycleScope cancels the call if the fragment is destroyed
        // before it runs.
        lifecycleScope.launch {
            baseActivity?.viewModel?.hideLoading()
        }
    }

    open fun showLoader() {
        lifecycleScope.launch {
            baseActivity?.viewModel?.showLoading()
        }
    }

    final override fun showDialog(
        icon: Int?,
        title: String?,
        message: String?,
        positive: String?,
        negative: String?,
        onPositive: (() -> Unit)?,
        onNegative: (() -> Unit)?,
        isCancelable: Boolean
    ) {
        baseActivity?.showDialogWithDefaults(
            title, message,
            onPositive, positive,
            onNegativeClick = onNegative,
            iconResId = icon, cancelable = isCancelable
        )
    }

    final override fun showAlert(title: String?, message: String?, onOk: (() -> Unit)?) {
        baseActivity?.showAlert(message, title, onOk)
    }
}
