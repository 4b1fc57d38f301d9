/*
 * Base for bottom sheets that show a searchable list of parcelable items. Callers pack the items,
 * preselection, dismiss flag and padding into arguments through setSheetArguments before showing,
 * and onViewCreated unpacks them into the subclass's adapter. Text typed in the search field is
 * streamed into the adapter's filter. Row taps go to onItemSelected and may dismiss the sheet, and
 * every dismissal fires onDismissed. The dialog itself is built here with the searchable layout
 * and a listener that expands it on show.
 */
package com.dalvenix.libraries.core

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.databinding.BottomSheetSearchableBinding
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow
import com.dalvenix.libraries.core.ui.extensions.toPx
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class SearchableBottomSheet<T : Parcelable> : BaseBottomSheetDialogFragment() {

    abstract val listAdapter: FilteredListAdapter<T>

    @get:StringRes
    abstract val titleRes: Int

    @get:LayoutRes
    override val layoutResId = R.layout.bottom_sheet_searchable

    /**
     * Set by the caller and not kept in arguments, so a fragment recreated by the system starts
     * with it null.
     */
    var onItemSelected: ((SearchableBottomSheet<T>, T) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    private val binding by viewBinding(BottomSheetSearchableBinding::bind)

    override val viewModel = BaseViewModel()

    abstract val listDecoration: RecyclerView.ItemDecoration?

    // whether we should show keyboard on sheet start
    private val showKeyboardOnStart = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(titleRes)

        binding.closeButton.setFirstTapListener(this::dismiss)

        // Each text change refilters the adapter with the current query, for as long as the
        // fragment's lifecycle scope is active.
        lifecycleScope.launch {
            binding.searchField
                .onAnyTextChangedFlow()
                .collect { query ->
                    listAdapter.filter(query)
                }
        }

        binding.list.apply {
            setHasFixedSize(true)
            adapter = listAdapter
        }

        // bundle unpacking
        val args = requireArguments()
        // A missing item list falls back to empty and a missing selection to null. A null padding
        // from setSheetArguments is read back as 16 before toPx.
        val items = args.getParcelableArrayList<T>(EXTRA_ITEMS) ?: emptyList()
        val selected = args.getParcelable<T>(EXTRA_SELECTED)
        val dismissOnSelect = args.getBoolean(EXTRA_DISMISS_ON_SELECT, true)
        val horizontalPadding = args.getInt(EXTRA_HORIZONTAL_PADDING, 16).toPx

        // list init
        listAdapter.itemClickListener = { item ->
            onItemSelected?.invoke(this, item)

            if (dismissOnSelect) {
                dismiss()
            }
        }
        listAdapter.setItems(items, selected)
        // Only the horizontal padding is replaced; the list's existing top and bottom padding are
        // kept.
        binding.list.setPadding(
            horizontalPadding,
            binding.list.paddingTop,
            horizontalPadding,
            binding.list.paddingBottom,
        )
        listDecoration?.let(binding.list::addItemDecoration)

        // focus the search field and show the keyboard after a short delay
        if (shouldShowKeyboard()) {
            lifecycleScope.launch {
                delay(300)
                binding.searchField.requestFocus()
                // If the lookup does not yield an InputMethodManager, the field still takes focus
                // but no keyboard is requested.
                val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.showSoftInput(binding.searchField, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Must be called before the sheet's view is created, because onViewCreated reads arguments
     * with requireArguments, which throws when none are set. Items are copied into an ArrayList so
     * the bundle can store them as a parcelable list.
     */
    fun setSheetArguments(items: List<T>, selected: T?, dismissOnSelect: Boolean, horizontalPadding: Int?) {
        arguments = bundleOf(
            EXTRA_ITEMS to ArrayList(items),
            EXTRA_SELECTED to selected,
            EXTRA_DISMISS_ON_SELECT to dismissOnSelect,
            EXTRA_HORIZONTAL_PADDING to horizontalPadding,
        )
    }

    /**
     * Subclasses can override this to skip the delayed focus and keyboard request; by default it
     * returns true.
     */
    open fun shouldShowKeyboard(): Boolean = showKeyboardOnStart

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext()
    }

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast assumes the base class creates a BottomSheetDialog; any other dialog type would
        // throw here.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.window?.apply {
            (decorView)?.let {
                // Only the top padding of the decor view changes, set from margin_normal; left,
                // right and bottom keep their values.
                val topInset = resources.getDimensionPixelSize(R.dimen.margin_normal)
                it.setPadding(it.paddingLeft, topInset, it.paddingRight, it.paddingBottom)
            }
        }

        dialog.setContentView(layoutResId)
        // Variant 1 takes the default branch of SheetExpandOnShowListener, which looks up the
        // sheet as a FrameLayout.
        dialog.setOnShowListener(SheetExpandOnShowListener(1))

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal on every path, including the close button and a selection
        // with dismissOnSelect set.
        onDismissed?.invoke()
    }

    companion object {
        private const val EXTRA_ITEMS = "extraItems"
        private const val EXTRA_SELECTED = "extraSelected"
        private const val EXTRA_DISMISS_ON_SELECT = "extraDismissOnSelect"
        private const val EXTRA_HORIZONTAL_PADDING = "extraHorizontalPadding"
    }
}
