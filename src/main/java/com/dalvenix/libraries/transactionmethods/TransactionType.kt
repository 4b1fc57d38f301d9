package com.dalvenix.libraries.transactionmethods

/** Whether a transaction method screen puts money in (top-up) or takes it out (payout). */
enum class TransactionType {
    TOP_UP,
    PAYOUT,
}
