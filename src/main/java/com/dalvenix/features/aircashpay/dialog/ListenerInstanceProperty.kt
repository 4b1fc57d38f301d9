/*
 * Resolves the payment-success listener again on every read, trying the fragment's context first,
 * then its parent fragment, and yielding null when neither implements the listener interface.
 */
package com.dalvenix.features.aircashpay.dialog

import androidx.fragment.app.Fragment

import com.dalvenix.features.aircashpay.cards.PaymentSuccessfulView

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ListenerInstanceProperty(private val fragment: Fragment) : ReadOnlyProperty<Any?, PaymentSuccessfulView.Listener?> {
  override fun getValue(thisRef: Any?, property: KProperty<*>): PaymentSuccessfulView.Listener? {
    return fragment.context as? PaymentSuccessfulView.Listener ?: fragment.parentFragment as? PaymentSuccessfulView.Listener
  }

}
