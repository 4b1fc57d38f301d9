package com.dalvenix.libraries.camera

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Resolved on every read: the host context first, then the parent fragment. Yields null when
 * neither implements Listener or the fragment is detached.
 */
class ListenerDelegate(private val fragment: Fragment): ReadOnlyProperty<Any?,
        VideoCaptureFragmentWithLastFrameExtraction.Listener?> {

    /**
     * Returns the value of the delegated property.
     *
     * @param thisRef the object for which the value is requested
     * (same as used during delegation).
     * @param property the metadata for the property that is being evaluated.
     */
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): VideoCaptureFragmentWithLastFrameExtraction.Listener? =
        fragment.context as? VideoCaptureFragmentWithLastFrameExtraction.Listener
            ?: fragment.parentFragment
                as? VideoCaptureFragmentWithLastFrameExtraction.Listener
}
