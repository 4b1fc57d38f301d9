package com.dalvenix.libraries.core.ui.radio

import android.os.Parcelable
import android.widget.Checkable

/**
 * Option for [RadioButton] layouts.
 * Implements [Checkable] for alignment with internal state.
 */
abstract class RadioButtonItem : Parcelable, Checkable {

    /**
     * Whether this item is checked.
     */
    @JvmField
    internal var checked: Boolean = false

    /**
     * Indicate if the current [item's][RadioButtonItem] `state` is `checked`.
     */
    final override fun isChecked() = checked

    /**
     * Set the current `state` of the [RadioButtonItem].
     */
    final override fun setChecked(checked: Boolean) {
        // This only stores the flag; the owning RadioButton must call updateCheckedState to
        // refresh its UI.
        this.checked = checked
    }

    /**
     * Invert the checked state.
     */
    final override fun toggle() {
        // As with setChecked, no view or listener is notified.
        checked = checked.not()
    }
}
