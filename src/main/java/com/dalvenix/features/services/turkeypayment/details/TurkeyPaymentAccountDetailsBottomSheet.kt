/*
 * Shows a bottom sheet for adding or editing a partner's bank payee, meaning a name and an IBAN.
 * newInstance packs the arguments into a bundle, and Args reads them back lazily. Edit mode is
 * chosen only when both name and IBAN are present. Typed input goes to the view model. Its uiState
 * sets the confirm button and field errors, and each of its events is passed to a Listener before
 * the sheet dismisses. The view model is seeded last in onViewCreated, and only when a partner id
 * was supplied.
 */
package com.dalvenix.features.services.turkeypayment.details

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.BottomSheetTurkeyPaymentAccountDetailsBinding
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class TurkeyPaymentAccountDetailsBottomSheet : BaseBottomSheetDialogFragment2() {

    override val layoutResId: Int = R.layout.bottom_sheet_turkey_payment_account_details

    private val viewModel: TurkeyPaymentAccountDetailsViewModel by viewModel()

    private val binding by viewBinding(BottomSheetTurkeyPaymentAccountDetailsBinding::bind, R.id.rootLayout)

    // Resolved on every access: the hosting context first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    /**
     * Every field may be null because the bundle might lack a key or hold a null value.
     */
    private val args: Args by lazy {
        Args(
            arguments?.getString(EXTRA_PARTNER_ID),
            arguments?.getString(EXTRA_PARTNER_PARAMS),
            arguments?.getString(EXTRA_NAME),
            arguments?.getString(EXTRA_IBAN)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both values are required for edit mode. For example, a name with a null IBAN gives add
        // mode, yet the name field is still prefilled.
        val isEditMode = args.name != null && args.iban != null

        binding.closeButton.setDebouncedOnTapListener {
            dismissDelayed()
        }
        // Letters typed or pasted into the IBAN field are turned into capitals before the view
        // model sees the text.
        binding.ibanInput.addFilter(InputFilter.AllCaps())

        binding.nameInput.text = args.name.orEmpty()
        binding.ibanInput.text = args.iban.orEmpty()

        // Only edit mode shows and wires the delete action, so add mode never offers removal.
        if (isEditMode) {
            binding.title.setText(R.string.edit_bank_details_title)
            binding.confirmButton.setText(R.string.edit_bank_details_confirmation)
            binding.delete.visibility = View.VISIBLE
            binding.delete.setDebouncedOnTapListener {
                val message = getString(R.string.delete_bank_details_message, args.name.orEmpty())
                // The sheet's confirm dialog has one title line: the question naming the payee.
                showConfirmDialog(message, confirmListener = {
                    viewModel.onRemoveConfirmed()
                })
            }
        } else {
            binding.title.setText(R.string.add_bank_details_title)
            binding.confirmButton.setText(R.string.add_bank_details_confirmation)
        }

        // The root gets bottom padding equal to the keyboard's height, so the inputs and sticky
        // footer stay above it. The insets are returned unconsumed for child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { root, insets ->
            root.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
            insets
        }
        binding.scrollView.attachStickyHeader(binding.topConstraint, 12F)
        binding.scrollView.attachStickyFooter(Color.BLACK, binding.buttonFrame)

        binding.nameInput.addTextChangedListener { viewModel.onNameChanged(it) }
        lifecycleScope.launch {
            // The IBAN arrives as a flow collected in lifecycleScope, while the name arrives
            // through a text-changed callback.
            binding.ibanInput.textChanges().collect(viewModel::onIbanChanged)
        }
        // The same button confirms in both modes. The mode captured at setup decides which view
        // model call runs.
        binding.confirmButton.setFirstTapListener {
            if (isEditMode) {
                viewModel.onEditConfirmed()
            } else {
                viewModel.onAddConfirmed()
            }
        }

        // With launchWhenStarted, collection pauses while the sheet is not started. Once it
        // resumes, the collector receives the latest state, including the seed set below.
        lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                binding.confirmButton.isEnabled = state.canSubmit
                // Passing null clears a shown error once the state no longer flags it.
                binding.nameInput.setError(if (state.nameTooShort) getString(R.string.bank_details_name_error) else null)
                binding.ibanInput.setError(if (state.showIbanError) getString(R.string.bank_details_iban_error) else null)
            }
        }
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                when (event) {
                    is TurkeyPaymentAccountDetailsUiEvent.RefreshAccounts -> {
                        // If no Listener is found, the refresh is dropped, but the sheet still
                        // dismisses.
                        listener?.onAccountsRefreshed(event.updatedPartnerParams, event.edit)
                        dismissDelayed()
                    }
                    is TurkeyPaymentAccountDetailsUiEvent.ShowFailure -> {
                        listener?.onFailure(event.failure)
                        dismissDelayed()
                    }
                }
            }
        }

        // Without a partner id, the function returns here. The collectors and listeners above stay
        // attached, but the view model is never seeded.
        val partnerId = args.partnerId ?: return
        val partnerParams = args.partnerParams
        val name = args.name
        val iban = args.iban

        // This uses the same both-present rule as isEditMode, so the view model's editing account
        // matches the chosen mode.
        viewModel.editingAccount = if (name != null && iban != null) TurkeyPaymentAccount(name, iban) else null
        viewModel.uiState.value =
            TurkeyPaymentAccountDetailsUiState(partnerId = partnerId, partnerParams = partnerParams, name = name, iban = iban)
    }

    private data class Args(
        val partnerId: String?,
        val partnerParams: String?,
        val name: String?,
        val iban: String?
    )

    interface Listener {
        /**
         * isEdit reports which mode produced the refresh, so the host can tell an added account
         * from an edited one.
         */
        fun onAccountsRefreshed(partnerParams: String, isEdit: Boolean)
        fun onFailure(failure: Failure)
    }

    companion object {
        private const val EXTRA_PARTNER_ID = "extraPartnerId"
        private const val EXTRA_PARTNER_PARAMS = "extraPartnerParams"
        private const val EXTRA_NAME = "extraName"
        private const val EXTRA_IBAN = "extraIban"

        /**
         * Name and IBAN default to null, which opens add mode. Pass both to open edit mode for an
         * existing account.
         */
        internal fun newInstance(
            partnerId: String,
            partnerParams: String?,
            name: String? = null,
            iban: String? = null
        ): TurkeyPaymentAccountDetailsBottomSheet =
            TurkeyPaymentAccountDetailsBottomSheet().apply {
                // Null values are stored under their keys, and getString then returns null for
                // them, just as it does for a missing key.
                arguments = bundleOf(
                    EXTRA_PARTNER_ID to partnerId,
                    EXTRA_PARTNER_PARAMS to partnerParams,
                    EXTRA_NAME to name,
                    EXTRA_IBAN to iban
                )
            }
    }
}
