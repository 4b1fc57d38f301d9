package com.dalvenix.libraries.core.ui.radio

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout

/**
 * Checkable radio button backed by a [RadioButtonItem].
 * Extending classes implement [onItemChanged] to update the layout with the item's values.
 */
abstract class RadioButton<T : RadioButtonItem> protected constructor(context: Context) : FrameLayout(context), Checkable {

    /**
     * Item shown by this view. Setting it calls [onItemChanged].
     * It is saved and restored through [SavedState].
     */
    var item: T? = null
        set(value) {
            // The field is assigned before onItemChanged so the subclass reads the new item; this
            // runs on every assignment, including null.
            field = value
            onItemChanged()
        }

    /**
     * Indicates if the current item is [RadioButtonItem.checked], `false` without an item.
     */
    final override fun isChecked(): Boolean = item?.checked ?: false

    /**
     * Restore state after recreation by setting [SavedState.item].
     */
    final override fun onRestoreInstanceState(state: Parcelable?) {
        // Foreign states go to super unchanged; only a SavedState carries an item.
        if (state !is SavedState<*>) {
            super.onRestoreInstanceState(state)
        } else {
            // The parent state is handed back first, and then the item is set, which calls
            // onItemChanged.
            super.onRestoreInstanceState(state.parentState)
            // The cast is unchecked; a parcel holding another RadioButtonItem type fails only when
            // the item is used.
            @Suppress("UNCHECKED_CAST") this.item = state.item as T
        }
    }

    /**
     * Save current [item] and it's state into [SavedState] for recreation scenarios to persist.
     */
    final override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // The super state is wrapped so onRestoreInstanceState can unwrap it.
        return SavedState<T>(superState, item)
    }

    /**
     * Stores the checked state in [item], updates the UI and notifies [listener].
     */
    override fun setChecked(checked: Boolean) {
        // Without an item nothing is stored, yet the UI update and the listener still run.
        item?.checked = checked
        updateCheckedState()
        listener?.invoke(checked)
    }

    /**
     * Use alpha to indicate if the view [enabled] and make it clickable only when enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        // Only opacity and clickability change: 1.0 when enabled, 0.5 when disabled.
        alpha = if (enabled) 1.0f else 0.5f
        isClickable = enabled
    }

    /**
     * Invert the current [isChecked] state.
     */
    final override fun toggle() = setChecked(isChecked().not())

    /**
     * When [RadioButtonItem.checked] was altered, update the UI to reflect the new state.
     */
    abstract fun updateCheckedState()

    /**
     * Called when a new [item] was set; should update the UI with the item's values.
     */
    abstract fun onItemChanged()

    /**
     * Receives the requested checked value from setChecked and toggle, even when item is null.
     */
    var listener: ((Boolean) -> Unit)? = null

    /**
     * Save [SavedState.item] in order to restore [item] on recreation.
     */
    class SavedState<T : RadioButtonItem>(
        val parentState: Parcelable?,
        val item: RadioButtonItem?
    ) : View.BaseSavedState(parentState) {

        override fun describeContents(): Int = 0

        /**
         * The write order must match createFromParcel: parentState first, then item.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parentState, flags)
            out.writeParcelable(item, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState<*>> = object : Parcelable.Creator<SavedState<*>> {
                override fun createFromParcel(source: Parcel): SavedState<*> {
                    // This reads in the same order as writeToParcel.
                    val superState = source.readParcelable<Parcelable>(SavedState::class.java.classLoader)
                    val item = source.readParcelable<RadioButtonItem>(SavedState::class.java.classLoader)
                    // The type argument cannot be recovered from the parcel, so RadioButtonItem is
                    // used.
                    return SavedState<RadioButtonItem>(superState, item)
                }

                override fun newArray(size: Int): Array<SavedState<*>?> = arrayOfNulls(size)
            }
        }
    }
}
