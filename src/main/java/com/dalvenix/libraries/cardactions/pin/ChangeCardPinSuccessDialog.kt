/*
 * Shows a success message that cannot be cancelled. It displays the string resource passed as its
 * title, and its continue button closes the dialog and then notifies the Listener found on the
 * host activity or parent fragment.
 */
package com.dalvenix.libraries.cardactions.pin

import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.dalvenix.libraries.cardactions.R
import com.dalvenix.libraries.cardactions.databinding.DialogChangePinSuccessBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ChangeCardPinSuccessDialog : BaseDialogFragment(R.layout.dialog_change_pin_success) {

    interface Listener {

        fun onSuccessDismissed()
    }

    companion object {
        fun newInstance(
            @StringRes title: Int,
        ): ChangeCardPinSuccessDialog = ChangeCardPinSuccessDialog().apply {
            // Because the dialog cannot be cancelled, the continue button is its only exit, so the
            // listener is reached on every close.
            isCancelable = false
            arguments = bundleOf("extraTitle" to title)
        }
    }

    /**
     * The listener is looked up again on each read, and no reference is stored.
     */
    private val listener: Listener? by ListenerDelegate(this)

    override fun onContentViewCreated(contentView: View) {
        // Without arguments the title becomes 0.
        val title = arguments?.getInt("extraTitle") ?: 0
        val binding = DialogChangePinSuccessBinding.bind(contentView)
        binding.infoTextView.setText(title)
        binding.continueButton.setFirstTapListener {
            dismiss()
            listener?.onSuccessDismissed()
        }
    }

    private data class Args(
        @StringRes val title: Int
    ) {
        companion object
    }
}
