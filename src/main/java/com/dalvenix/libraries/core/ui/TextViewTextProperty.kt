/*
 * Delegates a nullable CharSequence property directly to a text view's text without converting it.
 * After each write, the view and the new value go to the optional onChanged callback.
 */
package com.dalvenix.libraries.core.ui

import android.widget.TextView
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class TextViewTextProperty(
    private val textView: TextView,
    private val onChanged: ((TextView, CharSequence?) -> Unit)?
): ReadWriteProperty<Any, CharSequence?> {
    override fun getValue(thisRef: Any, property: KProperty<*>): CharSequence? = textView.text
    override fun setValue(thisRef: Any, property: KProperty<*>, value: CharSequence?) {
        textView.text = value
        onChanged?.invoke(textView, value)
    }
}
