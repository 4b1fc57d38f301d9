/*
 * A property delegate for a nullable ColorStateList that starts at null. It ignores an assignment
 * equal to the current value, and afterChange runs no code, so it only stores the value.
 */
package com.dalvenix.features.services.shared.ui.views

import android.content.res.ColorStateList
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CellColorObservable : ObservableProperty<ColorStateList?>(null) {
    override fun beforeChange(
        property: KProperty<*>,
        oldValue: ColorStateList?,
        newValue: ColorStateList?
    ): Boolean {
        return oldValue != newValue
    }

    override fun afterChange(
        property: KProperty<*>,
        oldValue: ColorStateList?,
        newValue: ColorStateList?
    ) {
    }
}
