package com.dalvenix.features.aircashcards.activation

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * The dialog's listener of the given type ([ActivateCardSuccessDialog.Listener],
 * [VideoVerificationDialog.Listener]).
 */
class ListenerInstanceDelegate<T : Any>(
    private val fragment: Fragment,
    private val type: KClass<T>,
) : ReadOnlyProperty<Any?, T?> {

    /**
     * Not cached: the host context is checked first, then the parent fragment; null when neither
     * implements Listener, or while detached.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        return listOf(fragment.context, fragment.parentFragment)
            .firstOrNull { type.isInstance(it) }
            ?.let { type.java.cast(it) }
    }
}
