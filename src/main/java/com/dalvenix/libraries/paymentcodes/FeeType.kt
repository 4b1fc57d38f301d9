package com.dalvenix.libraries.paymentcodes

/**
 * The fee type of a payout, sent as its [value] (the operation codes the payouts pass to FeesRepository).
 */
enum class FeeType(val value: Int) {
    CASH_PAYOUT(1),
    ATM_PAYOUT(3),
    BANK_PAYOUT(4),
    EASY_PAY_PAYOUT(5)
}
