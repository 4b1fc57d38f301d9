package com.dalvenix.libraries.wallet

/**
 * Whether a conversion's amount is what the user buys or what the user sells, sent as its [code].
 */
enum class ConvertAmountType(val code: Int) {
    BUY(1),
    SELL(2)
}
