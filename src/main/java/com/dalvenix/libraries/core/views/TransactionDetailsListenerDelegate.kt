package com.dalvenix.libraries.core.views

import androidx.fragment.app.Fragment
import com.dalvenix.libraries.core.TransactionDetailsButtonListener
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * On each read, uses the result of fragment.activity if it implements the listener, otherwise the
 * parent fragment, otherwise null.
 */
class TransactionDetailsListenerDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any, TransactionDetailsButtonListener?> {

    override fun getValue(thisRef: Any, property: KProperty<*>): TransactionDetailsButtonListener? =
        (fragment.activity as? TransactionDetailsButtonListener)
            ?: fragment.parentFragment as? TransactionDetailsButtonListener
}
