package com.dalvenix.libraries.core.views

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * On each read, uses fragment.activity if it implements OnDismissListener, otherwise the parent
 * fragment, otherwise null.
 */
class DismissListenerDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any, BaseDialogFragment.OnDismissListener?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): BaseDialogFragment.OnDismissListener? =
        (fragment.activity as? BaseDialogFragment.OnDismissListener)
            ?: fragment.parentFragment as? BaseDialogFragment.OnDismissListener
}
