/*
 * Resolves the sheet's listener on each read: the host context if it implements Listener,
 * otherwise the parent fragment, otherwise null, including when the fragment is detached.
 */
package com.dalvenix.features.transactions.list.filter.period

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class PeriodFilterBottomSheetListenerDelegate(
    private val fragment: Fragment
) : ReadOnlyProperty<Any?, PeriodFilterBottomSheet.Listener?> {

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): PeriodFilterBottomSheet.Listener? {
        return fragment.context as? PeriodFilterBottomSheet.Listener
            ?: fragment.parentFragment as? PeriodFilterBottomSheet.Listener
    }
}
