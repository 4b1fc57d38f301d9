/*
 * Shows a full-screen bottom sheet for picking a phone country from a searchable list. The country
 * list and the preselected country come from the fragment arguments. onViewCreated passes both to
 * PhoneCountriesAdapter, which holds the full list in allCountries and the visible subset in
 * countries. Each change in the search field rebuilds countries from allCountries. Tapping a row
 * dismisses the sheet and then reports the choice through onCountrySelected.
 */
package com.dalvenix.libraries.phoneinput

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SheetExpandOnShowListener
import com.dalvenix.libraries.core.ui.PaddingItemDecoration
import com.dalvenix.libraries.core.ui.extensions.dp
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.phoneinput.databinding.DialogPhoneCountryPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PhoneCountryPickerBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        private const val EXTRA_COUNTRIES = "extraCountries"
        private const val EXTRA_SELECTED_COUNTRY = "extraSelectedCountry"
    }

    /**
     * Set by the caller before the sheet is shown. The adapter's click handler always passes a
     * null Bundle. If this is left null, a tap only closes the sheet.
     */
    var onCountrySelected: ((PhoneCountry, Bundle?) -> Unit)? = null
    private lateinit var adapter: PhoneCountriesAdapter

    override val layoutResId: Int = R.layout.dialog_phone_country_picker

    override val viewModel: BaseViewModel = BaseViewModel()

    val binding by viewBinding(DialogPhoneCountryPickerBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens before onCreateDialog builds the dialog.
        setupFullScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or key gives an empty list, so the picker opens with no rows
        // instead of failing.
        val countries = arguments?.getParcelableArrayList<PhoneCountry>(EXTRA_COUNTRIES)
            ?: listOf()

        val selectedCountry = arguments?.getParcelable<PhoneCountry>(EXTRA_SELECTED_COUNTRY)

        adapter = PhoneCountriesAdapter { country ->
            dismiss()
            // Runs right after dismiss(), so the callback fires while the sheet is closing.
            onCountrySelected?.invoke(country, null)
        }

        binding.closeButton.setFirstTapListener {
            dismiss()
        }

        lifecycleScope.launch {
            binding.searchField.onAnyTextChangedFlow().collect {
                // Clearing the field restores the full list without filtering it.
                if (it.isEmpty()) {
                    adapter.countries = adapter.allCountries
                    adapter.notifyDataSetChanged()

                } else {
                    // The text is trimmed and split on spaces, and a country stays if any term
                    // occurs in its name or dial code, ignoring case. For example, "ger 49" gives
                    // the terms ["ger", "49"], and a country whose dial code contains 49 matches
                    // even if its name lacks "ger".
                    val term = it.trim().split(" ")
                    adapter.countries =
                        adapter.allCountries.filter {
                            term.any { t ->
                                it.name.contains(t, ignoreCase = true) || it.dialCode.contains(
                                    t,
                                    ignoreCase = true
                                )
                            }
                        }
                    adapter.notifyDataSetChanged()
                }
            }
        }

        binding.recyclerView.apply {
            addItemDecoration(
                PaddingItemDecoration(
                    24.dp
                )
            )
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = this@PhoneCountryPickerBottomSheet.adapter
        }

        // Both indices are looked up in the adapter's list before the new lists are set below.
        // indexOfFirst returns -1 when nothing matches.
        val previousIdx = adapter.countries.indexOfFirst {
            it == adapter.selectedCountry
        }
        val selectedIdx = adapter.countries.indexOfFirst {
            it == selectedCountry
        }

        adapter.selectedCountry = selectedCountry

        adapter.notifyItemChanged(previousIdx)
        adapter.notifyItemChanged(selectedIdx)

        // Both lists start as the same full list, and the search collector later replaces only
        // countries.
        adapter.allCountries = countries
        adapter.countries = countries
        adapter.notifyDataSetChanged()

        // Give the sheet time to settle before focusing the search field and showing the keyboard
        lifecycleScope.launch {
            delay(1000)
            binding.searchField.requestFocus()
            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.searchField, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class builds a BottomSheetDialog and throws ClassCastException
        // otherwise.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.decorView?.also {
            val topPadding = resources.getDimensionPixelSize(
                R.dimen.qyp_bottom_sheet_default_top_padding
            )
            // The top padding from the dimension resource is applied to the window's decor view,
            // so the sheet's content starts below that gap.
            it.updatePadding(top = topPadding)
        }
        dialog.setContentView(layoutResId)
        dialog.setOnShowListener(SheetExpandOnShowListener(4))
        return dialog
    }
}
