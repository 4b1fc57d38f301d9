/*
 * Provides an abstract bottom sheet dialog fragment that inflates a layout chosen by the subclass,
 * expands its sheet when the dialog shows, and hides the system bars on start and on view
 * creation. Once the view exists, it collects failure events and loading state from the subclass's
 * view model and forwards them to the host activity's view model, so the activity owns error
 * handling and the loading indicator. Dialogs and alerts are also handed to the host activity.
 * Every handoff goes through baseActivity, so under a host that is not a BaseActivity these calls
 * do nothing.
 */
package com.dalvenix.libraries.core

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.ui.extensions.hideSystemBars
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Deprecated("")
abstract class BaseBottomSheetDialogFragment :
    BottomSheetDialogFragment(), DialogDisplayView {
    abstract val viewModel: BaseViewModel?

    private var fullScreen = false

    /** Stretches the sheet to the full screen height once its dialog is shown. */
    fun setupFullScreen() {
        // The flag is read only inside the show listener set up in onCreateDialog, so it must be
        // set before the dialog is shown to have any effect.
        fullScreen = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener runs each time the dialog is shown, once the sheet container exists, which
        // is why the lookup and sizing happen here and not directly in onCreateDialog.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let {
                // Assigning layoutParams back, instead of only changing height on the existing
                // object, makes the view request a new layout with the full height.
                if (fullScreen) it.layoutParams = it.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                val behavior = BottomSheetBehavior.from(it)
                // The sheet opens fully expanded instead of stopping at the collapsed peek height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    open val screenName: String? = null

    override fun onStart() {
        baseActivity?.let {
            it.hideSystemBars()
        }
        super.onStart()
    }

    /**
     * This is null when the fragment is detached or its activity is not a BaseActivity, and every
     * null-safe call on it is then skipped.
     */
    val baseActivity: BaseActivity?
        get() {
            return activity as? BaseActivity
        }

    abstract val layoutResId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics
        Analytics.logFragmentScreen(this, screenName ?: "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception from hiding the bars is logged and swallowed, so view setup still reaches
        // the collectors below.
        try {
            activity?.let { act ->
                act.hideSystemBars()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        // Collect failure events
        viewLifecycleOwner.launchRepeatingOnState(Lifecycle.State.STARTED) {
            // A null view model or a null flow skips collection, and failures go to the activity's
            // view model, which decides how to present them.
            viewModel?.failureEvents?.collect { failureEvent ->
                baseActivity?.viewModel?.handleFailure(failureEvent)
            }
        }

        // Collect loading states
        viewLifecycleOwner.launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel?.loadingState?.collect { isLoading ->
                if (isLoading) {
                    baseActivity?.viewModel?.showLoading()
                } else {
                    baseActivity?.viewModel?.hideLoading()
                }
            }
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
