package com.dalvenix.libraries.wallet

/**
 * The answer of the wallet amount checks: the currency asked for has enough (1), another currency has (2),
 * none has (3).
 */
enum class UserWalletAmountStatus(val statusCode: Int) {
    CorrectCurrencyHasEnoughAmount(1),
    FoundAnotherCurrencyWhereUserHasEnoughBalance(2),
    NotEnoughBalanceInAnyCurrency(3);

    companion object {
        fun fromStatusCode(statusCode: Int): UserWalletAmountStatus = values().first { it.statusCode == statusCode }

        fun statusFor(statusCode: Int): UserWalletAmountStatus = fromStatusCode(statusCode)
    }
}
