/*
 * Factory run with a MoneyInputView receiver that builds an Int property starting at 0; a value
 * different from the current one is stored and shown as the currency label's end drawable.
 */
package com.dalvenix.libraries.core.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal val CURRENCY_ICON_OBSERVABLE: MoneyInputView.() -> ObservableProperty<Int> =
    {
        object : ObservableProperty<Int>(0) {
            /**
             * Equal values are rejected here, so assigning the same drawable twice does not reset
             * the label.
             */
            override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int): Boolean =
                oldValue != newValue

            override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
                // Only the end slot receives newValue; the 0 in the other slots leaves them
                // without a drawable.
                binding.currencyLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    newValue,
                    0
                )
            }
        }
    }
