/*
 * Finds the ImageCaptureFragment Listener on every read: the fragment's context if it implements
 * Listener, otherwise the parent fragment if it does, otherwise null, with nothing cached.
 */
package com.dalvenix.libraries.camera

import androidx.fragment.app.Fragment
import com.dalvenix.libraries.camera.ImageCaptureFragment.Listener
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ImageListenerDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any?, Listener?> {
    
    override fun getValue(thisRef: Any?, property: KProperty<*>): Listener? =
        if (fragment.context is Listener) fragment.context as Listener
        else if (fragment.parentFragment is Listener) fragment.parentFragment as Listener
        else null
}
