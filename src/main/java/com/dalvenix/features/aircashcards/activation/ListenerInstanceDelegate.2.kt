package com.dalvenix.features.aircashcards.activation

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ListenerInstanceDelegate(private val fragment: Fragment) :
    ReadOnlyProperty<Any?, VideoVerificationDialog.Listener?> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): VideoVerificationDialog.Listener? {
        // The context takes precedence over the parent fragment; both are null while detached,
        // giving null.
        return (fragment.context as? VideoVerificationDialog.Listener
            ?: fragment.parentFragment as? VideoVerificationDialog.Listener)
    }
}
