package com.dalvenix.libraries.core.ui

import android.widget.CompoundButton
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Delegates a Boolean property to the button's checked state; [onChanged] runs after each write. */
fun CompoundButton.checked(onChanged: (Boolean) -> Unit): ReadWriteProperty<Any, Boolean> =
    SwitchCheckedProperty(this, onChanged)

private class SwitchCheckedProperty(
    private val button: CompoundButton,
    private val onChanged: (Boolean) -> Unit,
): ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean {
        return button.isChecked
    }
    /**
     * The new state is shown first, then reported.
     */
    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        button.isChecked = value
        onChanged(value)
    }
}
