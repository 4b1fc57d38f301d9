/*
 * Error dialog that reads an explanation, a code and a transaction id from its arguments, and
 * shows the code and the explanation. The details button dismisses the dialog and, when a
 * transaction id exists, passes it to transactionDetailsListener. The dismiss button dismisses the
 * dialog and notifies dismissListener. The copy icon puts the code on the clipboard.
 */
package com.dalvenix.features.services.telecom

import android.view.View
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.FragmentBonErrorBinding
import com.dalvenix.libraries.core.extensions.copyToClipboard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class BonPartnerFailureDialog :
    BaseDialogFragment(R.layout.fragment_bon_error, 6, false) {

    override fun onContentViewCreated(view: View) {
        // Without arguments, every field is null, so both texts are null and the details button
        // only dismisses.
        val args = arguments?.let {
            Args(
                it.getString("extraExplanation"),
                it.getString("extraCode"),
                it.getString("extraTransactionId")
            )
        } ?: Args(null, null, null)
        val binding = FragmentBonErrorBinding.bind(view)
        binding.errorCode.text = args.code
        binding.explanation.text = args.explanation
        binding.transactionDetails.setFirstTapListener {
            dismiss()
            args.transactionId?.let {
                transactionDetailsListener?.onDetailsButtonTapped(it)
            }
        }
        binding.dismissDialog.setFirstTapListener {
            dismiss()
            dismissListener?.onDismiss()
        }
        binding.copyIcon.setDebouncedOnTapListener {
            context?.copyToClipboard(args.code ?: "")
        }
    }

    data class Args(
        val explanation: String?,
        val code: String?,
        val transactionId: String?
    )
}
