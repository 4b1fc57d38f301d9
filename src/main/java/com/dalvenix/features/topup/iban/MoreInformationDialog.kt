/*
 * Shows the bank top-up more-information dialog, with three titles set in bold inside its
 * description text. Each title string is located in the description and bolded over its own
 * length, and the confirm button dismisses the dialog.
 */
package com.dalvenix.features.topup.iban

import android.text.SpannableString
import android.view.View
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.DialogBankMoreInformationBinding
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class MoreInformationDialog :
    BaseDialogFragment(R.layout.dialog_bank_more_information, 6, false) {

    override fun onContentViewCreated(view: View) {
        val viewBinding = DialogBankMoreInformationBinding.bind(view)

        val bulletStrings = listOf(
            getString(R.string.topup_bank_more_info_temporary_payment_link_seller_id_title),
            getString(R.string.topup_bank_more_info_payment_order_title),
            getString(R.string.topup_bank_more_info_temporary_payment_link_expiration_date_title),
        )

        val spannable = SpannableString(getString(R.string.topup_bank_more_info_description))

        // indexOf finds only the first occurrence of each title; a title missing from the
        // description passes a start of -1.
        bulletStrings.forEach {
            spannable.setBoldSpan(start = spannable.indexOf(it), length = it.length)
        }

        viewBinding.messageView.text = spannable

        viewBinding.confirm.setFirstTapListener(::dismiss)
    }
}
