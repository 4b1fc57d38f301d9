/*
 * Either a fee or an amount, each holding an optional ExchangeAmount.
 */
package com.dalvenix.libraries.core.views.confirmpayment

sealed class ExchangeType {
    data class Fee(val fee: ExchangeAmount?) : ExchangeType()
    data class Amount(val total: ExchangeAmount?) : ExchangeType()
}
