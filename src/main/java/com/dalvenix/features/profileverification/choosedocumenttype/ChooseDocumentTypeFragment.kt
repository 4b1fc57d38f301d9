/*
 * Lets the user choose a document's issuing country and one of that country's document types, then
 * moves on to capture. The fragment draws each ChooseDocumentTypeUiState from the view model's
 * uiState flow and writes selections back into that flow with update. Taps on continue and on the
 * country row call suspend view-model methods. The view model answers through its actions flow,
 * which the fragment turns into navigation to manual capture, a country-search activity or a
 * restricted-document disclaimer dialog. A picked country comes back through onActivityResult and
 * resets the state, and viewModel.start is launched when the fragment reaches started.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.view.children
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.choosecountry.ChooseCountryActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationChooseDocumentTypeBinding
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import com.dalvenix.libraries.videoverification.VerificationOptionDocument

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ChooseDocumentTypeFragment : BaseFragment(), RestrictedDocumentDisclaimerDialog.Listener {

    override val layoutResId = R.layout.fragment_profile_verification_choose_document_type
    override val screenName = "wallet-verificationDocType"
    override val viewModel: ChooseDocumentTypeViewModel by viewModel()
    private val binding by viewBinding(FragmentProfileVerificationChooseDocumentTypeBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe call skips the progress, step label and title updates when
        // findVerificationActivity returns null.
        findVerificationActivity()?.apply {
            updateProgress(1)
            updateStepLabel(2, null)
            setToolbarTitle(R.string.work_verification_choose_title)
        }

        binding.scrollView.attachStickyFooter(Color.BLACK, binding.buttonFrame)

        // The whole state is applied again on every emission, including emissions caused by this
        // screen's own update calls.
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            binding.continueButton.isEnabled = state.isButtonEnabled
            binding.euDocumentDisclaimer.visibility =
                if (state.isFromRestrictedCountry) View.VISIBLE else View.GONE
            // With no selected country, the country view and the document rows keep whatever they
            // showed last.
            state.selectedCountry?.let { country ->
                binding.documentCountryView.bindCountry(country)

                // Create callback for document selection
                val onDocumentSelected: (VerificationOptionDocument) -> Unit = { document ->
                    viewModel.uiState.update { it.copy(selectedDocument = document, isButtonEnabled = true) }
                }

                // One selectable row per document type of the chosen country
                val documentTypesView = binding.documentTypesView
                // The rows are cleared before they are rebuilt, because this block runs on every
                // emission and would otherwise add a second set of rows.
                documentTypesView.removeAllViews()
                for (document in country.documents) {
                    val textView = TextView(documentTypesView.context)
                    // The selected mark comes from equality with state.selectedDocument, so the
                    // tapped row stays marked after a rebuild. A null selection marks no row.
                    textView.isSelected = document == state.selectedDocument
                    TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_DocumentType)
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.selector_document_type_radio, 0, 0, 0
                    )
                    textView.compoundDrawablePadding = dpToPx(8)
                    textView.setBackgroundResource(documentTypesView.itemBackgroundRes)
                    textView.text = document.name
                    textView.gravity = Gravity.START
                    val horizontalPadding = documentTypesView.spacingLarge
                    val verticalPadding = documentTypesView.spacingSmall
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    textView.onTapped {
                        // This marks only the tapped row right away, so the rows act like radio
                        // buttons before the state update redraws them.
                        documentTypesView.children.forEach { child -> child.isSelected = child == textView }
                        onDocumentSelected(document)
                    }
                    documentTypesView.addView(textView, documentTypesView.itemLayoutParams)
                }
            }
        }

        binding.continueButton.onTapped {
            // With forceContinue false, the view model may answer with the disclaimer action
            // instead of starting capture.
            viewModel.viewModelScope.launch {
                viewModel.onContinueTapped(forceContinue = false)
            }
        }

        binding.documentCountryView.onTapped {
            viewModel.viewModelScope.launch { viewModel.onSearchTapped() }
        }

        viewModel.actions.collectWhenStarted(viewLifecycleOwner) { action ->
            when (action) {
                is ChooseDocumentTypeAction.LaunchCaptureFlow -> {
                    findNavController().navigate(
                        ChooseDocumentTypeFragmentDirections.actionToManualCapture(action.document)
                    )
                }

                is ChooseDocumentTypeAction.OpenCountrySearch -> {
                    val intent = Intent(requireContext(), ChooseCountryActivity::class.java)
                    // The countries are copied into an ArrayList because
                    // putParcelableArrayListExtra accepts only that type.
                    intent.putParcelableArrayListExtra("extraCountries", ArrayList(action.countries))
                    intent.putExtra("extraSelectedCountry", action.selectedCountry)
                    // The request code is checked again in onActivityResult to pick out this
                    // result.
                    startActivityForResult(intent, CHOOSE_COUNTRY_REQUEST_CODE)
                }

                is ChooseDocumentTypeAction.OpenRestrictedDocumentDisclaimerDialog ->
                    RestrictedDocumentDisclaimerDialog().showSafely(childFragmentManager)
            }
        }

        // start is launched on the view model's scope, so it is not cancelled when the fragment
        // stops.
        lifecycleScope.launchWhenStarted {
            viewModel.viewModelScope.launch { viewModel.start() }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with another request code, or with a result code other than RESULT_OK, go to the
        // superclass unchanged.
        if (requestCode == CHOOSE_COUNTRY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val selectedCountry = data?.let { intent ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentExtras.getSelectedCountry(intent) as VerificationOptionCountry?
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<VerificationOptionCountry>("extraSelectedCountry")
                }
            }
            selectedCountry?.let { country ->
                viewModel.uiState.update {
                    // The state is replaced instead of copied. This drops the earlier document
                    // choice and disables continue until a document of the new country is tapped.
                    // The restricted flag comes from the country.
                    ChooseDocumentTypeUiState(
                        selectedCountry = country,
                        selectedDocument = null,
                        isFromRestrictedCountry = country.isRestricted,
                        isButtonEnabled = false
                    )
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Called when the user confirms the disclaimer dialog. Continue then runs again with
     * forceContinue true, so the view model can go past the restriction check.
     */
    override fun onDisclaimerConfirmed() {
        viewModel.viewModelScope.launch {
            viewModel.onContinueTapped(forceContinue = true)
        }
    }

    companion object {
        /**
         * The value fits in the lower 16 bits, which a fragment's startActivityForResult requires
         * of request codes.
         */
        const val CHOOSE_COUNTRY_REQUEST_CODE = 0x0000BABA
    }
}
