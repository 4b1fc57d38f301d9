/*
 * Shows the result screen after an in-app payment has been confirmed, driven by an
 * InAppPaymentConfirmationResponse passed in the launching intent. onCreate fills the subtitle and
 * partner-page button from that response and sets RESULT_OK. It then wires three debounced
 * buttons, and each one finishes the activity. The transaction-details button opens that
 * transaction first, the partner-page button returns the success URL to the caller, and the back
 * button just closes.
 */
package com.dalvenix.features.services.inapppay

import android.content.Intent
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityInAppPaySuccessBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class InAppPaySuccessActivity: BaseActivity() {

    override fun getLayoutResId() = R.layout.activity_in_app_pay_success

    private val binding: ActivityInAppPaySuccessBinding by viewBinding(ActivityInAppPaySuccessBinding::bind)
    override val viewModel: BaseViewModel? = null
    override val toolbar: AppToolbar? = null


    private lateinit var confirmationResponse: InAppPaymentConfirmationResponse

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, setup stops here: no views are filled, no result is set and no
        // tap listeners are attached.
        confirmationResponse =
            intent.getParcelableExtra("confirmationResponse") ?: return
        binding.subtitle.run {
            text = confirmationResponse.successText
            // Both null and "" hide the subtitle, so it only takes space when there is text to
            // show.
            visibility = if (confirmationResponse.successText != null && confirmationResponse.successText!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
        binding.partnerPageButton.run{
            visibility = if (confirmationResponse.successUrl != null && confirmationResponse.successUrl!!.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Set before any tap so leaving through the back button or system back still reports
        // RESULT_OK, without data.
        setResult(RESULT_OK)
        binding.transactionDetailsButton.setDebouncedOnTapListener {
            Actions.openTransactionDetails(this, confirmationResponse.transactionID)
            finish()
        }
        binding.partnerPageButton.setDebouncedOnTapListener{
            val confirmationURL = Intent().apply {
                putExtra("url", confirmationResponse.successUrl)
            }
            // Overrides the earlier plain RESULT_OK with one carrying the success URL under "url",
            // for the caller to act on.
            setResult(RESULT_OK, confirmationURL)
            finish()
        }
        binding.backButton.setDebouncedOnTapListener {
            finish()
        }
    }

    companion object
}
