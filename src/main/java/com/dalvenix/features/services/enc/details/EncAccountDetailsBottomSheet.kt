/*
 * Bottom sheet for adding or editing a partner's account. It reads five optional strings from its
 * arguments, fills three text fields with them, and passes each edit to
 * EncAccountDetailsViewModel. Edit mode applies when both code and invoice email were passed: it
 * shows a remove button and routes the confirm tap to onEditConfirmed instead of onAddConfirmed.
 * While the sheet is started, it copies uiState into the confirm button and the field errors, and
 * turns each view model event into a Listener callback followed by dismissal. Seeding of the view
 * model comes last and happens only when a partner id is present.
 */
package com.dalvenix.features.services.enc.details

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.BottomSheetEncAccountDetailsBinding
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.WhitespaceInputFilter
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class EncAccountDetailsBottomSheet : BaseBottomSheetDialogFragment2() {

    interface Listener {

        fun onEncAccountsRefreshed(updatedPartnerParams: String, isParameterEdited: Boolean)

        fun onFailure(failure: Failure)
    }

    data class Args(
        val partnerId: String?,
        val partnerParams: String?,
        val name: String?,
        val invoiceEmail: String?,
        val code: String?,
    )

    /**
     * Resolved on each access, with the host context tried before the parent fragment. If neither
     * implements Listener, events still dismiss the sheet but report nothing.
     */
    private val listener: Listener?
        get() = context as? Listener ?: parentFragment as? Listener

    /**
     * Lazy so the arguments are read only after newInstance has set them. Any missing key yields
     * null, including when arguments itself is null.
     */
    private val args: Args by lazy {
        Args(
            arguments?.getString(ARG_PARTNER_ID),
            arguments?.getString(ARG_PARTNER_PARAMS),
            arguments?.getString(ARG_NAME),
            arguments?.getString(ARG_INVOICE_EMAIL),
            arguments?.getString(ARG_ENC_CODE),
        )
    }
    private val viewModel by viewModel<EncAccountDetailsViewModel>()
    private val binding by viewBinding(BottomSheetEncAccountDetailsBinding::bind, R.id.root_layout)

    override val layoutResId: Int = R.layout.bottom_sheet_enc_account_details

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both code and invoice email must be non-null; a name on its own does not switch to edit
        // mode.
        val editMode = args.code != null && args.invoiceEmail != null

        with(binding) {
            rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            nameEditText.text = args.name.orEmpty()
            invoiceEmailEditText.text = args.invoiceEmail.orEmpty()
            codeEditText.text = args.code.orEmpty()

            val infoSpannable = SpannableString(getString(R.string.enc_account_info))
            val underlineSpan = UnderlineSpan()
            // The span runs from 0 to the full length, so the whole info text is underlined.
            infoSpannable.setSpan(underlineSpan, 0, infoSpannable.length, 0)
            infoText.text = infoSpannable

            if (editMode) {
                titleText.setText(R.string.edit_enc_account_title)
                confirmButton.setText(R.string.save)
                removeButton.isVisible = true
                removeButton.setDebouncedOnTapListener {
                    // Falls back to the code when the name is null; for example, name null and
                    // code "A1" puts "A1" into the delete message.
                    val message = getString(R.string.delete_enc_account_message, args.name ?: args.code)
                    showConfirmDialog(message, getString(R.string.cta_delete), confirmListener = {
                        viewModel.onRemoveConfirmed()
                    })
                }
            } else {
                titleText.setText(R.string.add_enc_account_title)
                confirmButton.setText(R.string.cta_continue)
            }

            // Returning CONSUMED stops the insets from being passed down to the root layout's
            // children.
            ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, _ -> WindowInsetsCompat.CONSUMED }
            scrollView.attachStickyFooter(Color.BLACK, buttonFrame)
            scrollView.attachStickyHeader(topConstraint, 12f)
        }

        binding.nameEditText.addTextChangedListener(viewModel::onNameChanged)
        binding.invoiceEmailEditText.addFilter(WhitespaceInputFilter())
        binding.invoiceEmailEditText.addTextChangedListener(viewModel::onInvoiceEmailChanged)
        binding.codeEditText.addTextChangedListener(viewModel::onCodeChanged)
        // Repeats the edit-mode test against the same lazy args, so the view model call matches
        // the title and button text chosen above.
        binding.confirmButton.setFirstTapListener {
            if (args.code != null && args.invoiceEmail != null) {
                viewModel.onEditConfirmed()
            } else {
                viewModel.onAddConfirmed()
            }
        }
        binding.closeButton.setFirstTapListener {
            dismissDelayed()
        }

        // launchWhenStarted suspends collection while the sheet is below STARTED, so views are not
        // updated while it is stopped.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { uiState ->
                binding.confirmButton.isEnabled = uiState.isSubmittable
                binding.nameEditText.error =
                    if (uiState.isNameTooShort) getString(R.string.enc_account_name_error) else null
                binding.invoiceEmailEditText.error =
                    if (uiState.isInvoiceEmailInvalid) getString(R.string.invoice_email_error) else null
                binding.codeEditText.error =
                    if (uiState.isCodeInvalid) getString(R.string.enc_account_code_error) else null
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is EncAccountDetailsUiEvent.RefreshEncAccounts -> {
                        // Both event kinds notify the listener first and then dismiss the sheet,
                        // so the sheet closes after any submit or remove outcome.
                        listener?.onEncAccountsRefreshed(event.updatedPartnerParams, event.isParameterEdited)
                        dismissDelayed()
                    }

                    is EncAccountDetailsUiEvent.ShowFailure -> {
                        listener?.onFailure(event.failure)
                        dismissDelayed()
                    }
                }
            }
        }

        // Without a partner id, the view model gets neither a selected account nor an initial
        // state, although the text listeners and collectors above are already attached.
        val partnerId = args.partnerId ?: return

        val name = args.name
        val invoiceEmail = args.invoiceEmail
        val code = args.code
        // Follows the same rule as edit mode: an EncAccount is built only when both invoice email
        // and code are present, and the name may stay null.
        viewModel.selectedAccount = if (invoiceEmail != null && code != null) {
            EncAccount(name, invoiceEmail, code)
        } else {
            null
        }

        // Replaces whatever state the view model held, using the arguments as the initial field
        // values.
        viewModel.uiState.value = EncAccountDetailsUiState(
            partnerId = partnerId,
            partnerParams = args.partnerParams,
            name = name,
            invoiceEmail = invoiceEmail,
            code = code,
        )
    }

    companion object {

        private const val ARG_PARTNER_ID = "extraPartnerId"
        private const val ARG_PARTNER_PARAMS = "extraPartnerParams"
        private const val ARG_NAME = "extraName"
        private const val ARG_INVOICE_EMAIL = "extraInvoiceEmail"
        private const val ARG_ENC_CODE = "extraEncCode"

        /**
         * partnerId is the only required argument; passing name, invoiceEmail and code as null
         * opens the add flow.
         */
        fun newInstance(
            partnerId: String,
            partnerParams: String?,
            name: String?, // null when adding new acc to partner
            invoiceEmail: String?, // null when adding new acc to partner
            code: String?, // null when adding new acc to partner
        ) = EncAccountDetailsBottomSheet().apply {
            // Null values are stored as null entries, which getString in the args block reads back
            // as null.
            arguments = bundleOf(
                ARG_PARTNER_ID to partnerId,
                ARG_PARTNER_PARAMS to partnerParams,
                ARG_ENC_CODE to code,
                ARG_NAME to name,
                ARG_INVOICE_EMAIL to invoiceEmail,
            )
        }
    }
}
