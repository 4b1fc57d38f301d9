/*
 * Finds the dialog's Listener on every read. It tries the fragment's context first, then its
 * parent fragment, and returns null when neither implements the Listener.
 */
package com.dalvenix.libraries.cardactions.pin

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ListenerDelegate(
    private val fragment: Fragment,
) : ReadOnlyProperty<Any?, ChangeCardPinSuccessDialog.Listener?> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): ChangeCardPinSuccessDialog.Listener? = fragment.context as? ChangeCardPinSuccessDialog.Listener
        ?: fragment.parentFragment as? ChangeCardPinSuccessDialog.Listener
}
