/*
 * A property delegate for a nullable Money that starts at null. beforeChange rejects any value
 * equal to the current one, and afterChange runs no code.
 */
package com.dalvenix.features.services.shared.ui.views

import com.dalvenix.libraries.core.domain.Money
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AmountObservable : ObservableProperty<Money?>(null) {
    override fun beforeChange(property: KProperty<*>, oldValue: Money?, newValue: Money?): Boolean {
        return oldValue != newValue
    }

    override fun afterChange(property: KProperty<*>, oldValue: Money?, newValue: Money?) {
    }
}
