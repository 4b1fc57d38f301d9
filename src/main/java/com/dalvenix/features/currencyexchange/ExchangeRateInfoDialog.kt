/*
 * Shows a dialog built from the exchange-rate layout, whose only wiring is an OK button that
 * dismisses the dialog when tapped.
 */
package com.dalvenix.features.currencyexchange

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ExchangeRateInfoDialog : BaseDialogFragment(R.layout.dialog_exchange_rates) {

    override fun onContentViewCreated(view: View) {
        // If the layout lacks the button, this fails at once with an exception naming the missing
        // view's resource, rather than failing later.
        val okButton = ViewBindings.findChildViewById<TextView>(view, R.id.dialogExchangeRateOkBtn)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.dialogExchangeRateOkBtn))
            )
        view as LinearLayout
        okButton.setFirstTapListener {
            dismiss()
        }
    }
}
