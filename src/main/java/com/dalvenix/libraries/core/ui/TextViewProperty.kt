package com.dalvenix.libraries.core.ui

import android.widget.TextView
import kotlin.properties.ReadWriteProperty

/**
 * These delegates store nothing: every read and write goes straight to the TextView's text.
 */
fun TextView.stringProperty(
    onChanged: ((TextView, String) -> Unit)?
): ReadWriteProperty<Any, String> = TextViewStringProperty(this, onChanged)

fun TextView.stringProperty(): ReadWriteProperty<Any, String> =
    TextViewStringProperty(this, null)

fun TextView.textProperty(
    onChanged: ((TextView, CharSequence?) -> Unit)?
): ReadWriteProperty<Any, CharSequence?> = TextViewTextProperty(this, onChanged)

/** Like [stringProperty]; [onChanged] runs on the text view with the new text after each write. */
fun TextView.stringText(onChanged: (TextView.(String) -> Unit)? = null): ReadWriteProperty<Any, String> =
    TextViewStringProperty(this, onChanged)
