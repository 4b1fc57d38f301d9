/*
 * An exchange amount: either a fee or a total, each held as a Double.
 */
package com.dalvenix.libraries.core.views.confirmpayment

sealed class ExchangeAmount {
    data class Fee(val fee: Double) : ExchangeAmount()
    data class Total(val total: Double) : ExchangeAmount()
}
