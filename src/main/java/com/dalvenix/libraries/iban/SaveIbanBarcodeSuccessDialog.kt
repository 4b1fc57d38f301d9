/*
 * Dialog confirming that an IBAN barcode was saved, with a single close button that dismisses it.
 * onContentViewCreated requires that button and throws if the layout lacks it.
 */
package com.dalvenix.libraries.iban

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class SaveIbanBarcodeSuccessDialog : BaseDialogFragment(
    R.layout.save_iban_barcode_success_dialog_fragment,
    6,
    false
) {
    override fun onContentViewCreated(view: View) {
        val closeButton = ViewBindings.findChildViewById<TextView>(view, R.id.bottomSheetNegativeButton)
        // A missing close button fails at once and names the resource, instead of leaving the
        // dialog with no way to close.
        if (closeButton == null) {
            val resourceName = view.resources.getResourceName(R.id.bottomSheetNegativeButton)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root is expected to be a LinearLayout
        view as LinearLayout
        closeButton.setFirstTapListener {
            dismiss()
        }
    }

    companion object {

    }
}
