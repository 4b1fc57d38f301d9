/*
 * Single carries no data, while Dual pairs an ExchangeType with an ExchangeAmount rate.
 */
package com.dalvenix.libraries.core.views.confirmpayment

sealed interface ExchangeCategory {
    class Single : ExchangeCategory

    data class Dual(val type: ExchangeType, val exchangeRate: ExchangeAmount)
        : ExchangeCategory
}
