/*
 * Dialog shown when saving an IBAN barcode fails, offering a cancel button and a positive button.
 * onContentViewCreated looks up both buttons and throws if either is missing. Cancel only
 * dismisses the dialog. The positive button first notifies the listener through
 * onDismissRequested, if one exists, and then dismisses.
 */
package com.dalvenix.libraries.iban

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty

class SaveIbanBarcodeFailureDialog : BaseDialogFragment(
    R.layout.save_iban_barcode_failure_dialog_fragment,
    STYLE_NO_FRAME,
    false
) {

    // Resolved from the host context first, then from the parent fragment
    private val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    override fun onContentViewCreated(view: View) {
        // missingId holds the ID of the last lookup, so the exception below names whichever button
        // was absent first.
        var missingId = R.id.bottomSheetNegativeButton
        val cancelButton = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (cancelButton != null) {
            missingId = R.id.bottomSheetPositiveButton
            val goToSettings = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (goToSettings != null) {
                // The layout root is expected to be a LinearLayout
                view as LinearLayout
                cancelButton.setFirstTapListener {
                    dismiss()
                }
                goToSettings.setFirstTapListener {
                    // The listener property runs its lambda on every read, so the host is resolved
                    // at tap time; if neither host implements Listener, the tap only dismisses.
                    listener?.onDismissRequested()
                    dismiss()
                }
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    interface Listener {
        fun onDismissRequested()
    }

    companion object
}
