package com.dalvenix.libraries.core.ui.radio

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children

/**
 * Group of [RadioButton]s holding the [selected] [RadioButtonItem].
 */
class RadioButtonGroup(context: Context) : LinearLayout(context) {

    /**
     * Hierarchy change listener that ignores added and removed children.
     */
    inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
        /**
         * Both callbacks do nothing.
         */
        override fun onChildViewAdded(parent: View, child: View) = Unit

        override fun onChildViewRemoved(parent: View, child: View) = Unit
    }

    /**
     * Holds currently [selected] [RadioButtonItem] by this [RadioButtonGroup].
     * Entities can listen to [onChangeListener] for handling of new values.
     */
    var selected: RadioButtonItem? = null
        set(value) {
            field = value
            // This fires on every assignment, including the same value or null.
            onChangeListener?.invoke(value)
        }

    /**
     * Informs listeners that a new [selected] value was set.
     */
    var onChangeListener: ((RadioButtonItem?) -> Unit)? = null

    /**
     * Enables or disables the group and every [RadioButton] in it.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only direct children that are RadioButtons are updated; nested ones are not reached.
        children.filterIsInstance<RadioButton<*>>().forEach { it.isEnabled = enabled }
    }
}
