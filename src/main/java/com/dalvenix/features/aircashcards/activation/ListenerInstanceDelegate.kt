package com.dalvenix.features.aircashcards.activation

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ListenerInstanceDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any?, ActivateCardSuccessDialog.Listener?> {

    /**
     * Not cached: the host context is checked first, then the parent fragment; null when neither
     * implements Listener.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): ActivateCardSuccessDialog.Listener? {
        return fragment.context as? ActivateCardSuccessDialog.Listener
            ?: fragment.parentFragment as? ActivateCardSuccessDialog.Listener
    }
}
