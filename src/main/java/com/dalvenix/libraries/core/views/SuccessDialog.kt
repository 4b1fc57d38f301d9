/*
 * Shows a success dialog with a title from the arguments and a proceed button that dismisses the
 * dialog and then runs a callback. newInstance stores the title in the arguments under
 * "extraTitle" and keeps the callback only in a field. onContentViewCreated looks up both views by
 * id and throws if either is absent. Because the callback is nulled in onDestroyView and is not
 * saved in the arguments, a dialog whose view is rebuilt no longer calls it.
 */
package com.dalvenix.libraries.core.views

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

class SuccessDialog : BaseDialogFragment(
        layoutResId = R.layout.fragment_success_dialog
) {

    private var dismissCallback: (() -> Unit)? = null

    override fun onContentViewCreated(view: View) {
        val title = arguments?.getString("extraTitle")

        // Tracks which id is being looked up, so the exception names the view that was absent.
        var missingId = R.id.proceedButton
        val proceedButton = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (proceedButton != null) {
            missingId = R.id.titleView
            val titleView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (titleView != null) {
                // The root view must be a LinearLayout; otherwise this cast throws.
                view as LinearLayout
                titleView.text = title

                proceedButton.setFirstTapListener {
                    dismiss()
                    dismissCallback?.invoke()
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        dismissCallback = null
        super.onDestroyView()
    }

    data class Args(
            val title: String?,
    )

    companion object {
        fun newInstance(
                title: String?,
                isCancellable: Boolean = false,
                dismissCallback: (() -> Unit)? = {  }
        ): SuccessDialog {
            return SuccessDialog().apply {
                setCancelable(isCancellable)
                this.dismissCallback = dismissCallback
                setArguments(
                        bundleOf("extraTitle" to title)
                )
            }
        }
    }
}
