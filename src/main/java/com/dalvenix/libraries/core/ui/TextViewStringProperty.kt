/*
 * Delegates a String property to a text view. Reads return its text as a string, empty when the
 * text is null, and writes set the text and then call the optional onChanged callback.
 */
package com.dalvenix.libraries.core.ui

import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class TextViewStringProperty(
    private val textView: TextView,
    private val onChanged: ((TextView, String) -> Unit)?
): ReadWriteProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String =
        textView.text?.toString() ?: ""
    override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
        textView.text = value
        onChanged?.invoke(textView, value)
    }
}
