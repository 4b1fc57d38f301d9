/*
 * Hosts a full-screen bottom sheet with a title, close button, search field and list, while
 * subclasses supply the title and a SearchableFilterAdapter. The items, the preselected item and
 * the dismiss flag travel in the fragment arguments: setExtraArguments writes them and
 * onViewCreated reads them. Each search-text change swaps the adapter's visibleItems for a
 * filtered copy of allItems and dispatches a diff. A row tap reaches the Listener found on the
 * host and may dismiss the sheet.
 */
package com.dalvenix.features.transactions.list.filter.searchable

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.databinding.BottomSheetSearchableFilterBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.FullScreenBottomSheetDialogFragment
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty

abstract class SearchableFilterBottomSheet<T : Parcelable> : FullScreenBottomSheetDialogFragment() {

    @get:LayoutRes
    final override val layoutResId = R.layout.bottom_sheet_searchable_filter

    final override val viewModel = BaseViewModel()

    @get:StringRes
    protected abstract val titleRes: Int

    protected abstract val adapter: SearchableFilterAdapter<T>

    private val showKeyboard = true

    // Resolved from the hosting context first, then from the parent fragment
    private val listener: Listener<T>? by ReadOnlyProperty<Any?, Listener<T>?> { _, _ ->
        context as? Listener<T> ?: parentFragment as? Listener<T>
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = BottomSheetSearchableFilterBinding.bind(view)

        binding.title.setText(titleRes)
        binding.close.setFirstTapListener { dismiss() }

        // The collector runs in lifecycleScope, so it stops when the fragment's lifecycle is
        // destroyed. Each emitted term rebuilds visibleItems from allItems rather than from the
        // previous result.
        lifecycleScope.launch {
            binding.searchField.onAnyTextChangedFlow()
                .collect { term ->
                    adapter.run {
                        val oldData = visibleItems
                        visibleItems =
                            if (term.isEmpty()) allItems
                            else {
                                // An item is kept if matches succeeds for any single word. For
                                // example, " coffee bar " trims to "coffee bar", which splits into
                                // "coffee" and "bar", so an item matching only "bar" still stays.
                                val words = term.trim().split(" ")
                                allItems.filter { item ->
                                    words.any { word ->
                                        matches(item, word)
                                    }
                                }
                            }
                        val newData = visibleItems
                        DiffUtil.calculateDiff(diffCallbackFactory(oldData, newData)).dispatchUpdatesTo(
                            AdapterListUpdateCallback(adapter)
                        )
                    }
                }
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter

        // If the arguments or a key are absent, this falls back to an empty list, no selection and
        // dismiss-on-select enabled.
        val args = Args(
            items = arguments?.getParcelableArrayList<T>(extraItems) ?: emptyList(),
            selected = arguments?.getParcelable<T>(extraSelected),
            dismissOnSelect = arguments?.getBoolean(extraDismissOnSelect, true) ?: true
        )

        // The listener is notified before dismiss, so it receives the item even when the sheet
        // closes on selection.
        adapter.itemSelectedCallback = { item ->
            listener?.onItemSelected(item)

            if (args.dismissOnSelect) {
                dismiss()
            }
        }

        adapter.submitItems(args.items, args.selected)

        if (showKeyboard) {
            // The 300 ms wait happens inside lifecycleScope, so focusing and showing the keyboard
            // are skipped if the fragment is destroyed first.
            lifecycleScope.launch {
                delay(300)
                binding.searchField.requestFocus()

                val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(binding.searchField, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Call this before the sheet is shown: onViewCreated reads these three keys back from
     * arguments, and without them the sheet shows an empty list.
     */
    fun setExtraArguments(items: List<T>, selected: T?, dismissOnSelected: Boolean = true) {
        Args(
            items = items,
            selected = selected,
            dismissOnSelect = dismissOnSelected
        )

        arguments = bundleOf(
            extraItems to ArrayList(items),
            extraSelected to selected,
            extraDismissOnSelect to dismissOnSelected
        )
    }

    /**
     * The host activity, reached through context, or the parent fragment implements this to
     * receive the tapped item.
     */
    interface Listener<T> {

        fun onItemSelected(item: T)
    }

    private companion object {

        const val extraItems = "extraItems"
        const val extraSelected = "extraSelected"
        const val extraDismissOnSelect = "extraDismissOnSelect"
    }

    private data class Args<T : Parcelable>(
        val items: List<T>,
        val selected: T?,
        val dismissOnSelect: Boolean,
    ) {

        companion object
    }
}
