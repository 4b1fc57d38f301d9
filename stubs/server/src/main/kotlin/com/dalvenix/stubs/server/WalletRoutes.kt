// API stand-in routes: the user's currency wallets, exchange, limits and fees (libraries/wallet, libraries/fee).
package com.dalvenix.stubs.server

import java.time.LocalDate
import java.time.ZoneOffset

/** Transaction type of a currency exchange (the transaction method code of Settings). */
const val CURRENCY_EXCHANGE = 27

/** Answers of the wallet amount checks: the currency asked for has enough, another one has, none has. */
const val HAS_ENOUGH = 1
const val ANOTHER_CURRENCY_HAS_ENOUGH = 2
const val NOT_ENOUGH = 3

internal fun ApiServer.walletRoutes() {
    route("GET", "api/Wallet/GetAllActiveCurrenciesForUser", authorized = true) {
        val default = user.defaultCurrency
        val wallets = user.wallets.map { (currency, amount) ->
            mapOf("currencyIsoCode" to currency, "amount" to amount,
                "amountInDefaultCurrency" to state.convert(amount, currency, default), "defaultCurrencyIsoCode" to default)
        }
        mapOf(
            "activeCurrencies" to wallets,
            "totalAmountInDefaultCurrency" to round2(wallets.sumOf { it["amountInDefaultCurrency"] as Double }),
            "defaultCurrencyISOCode" to default,
            "transactionAuthID" to user.authTransactionId.takeIf { query("fetchAuthTransaction").toBoolean() },
        )
    }
    route("GET", "api/ExchangeRate/GetActiveCurrencies", authorized = true) {
        mapOf("currencies" to state.currencies.keys.toList())
    }
    route("POST", "api/Wallet/CreateUserWallet", authorized = true) {
        val currency = string("currencyIsoCode")
        if (currency !in state.currencies || currency in user.wallets) fail(400, 400, "error_general", currency)
        user.wallets[currency] = 0.0
        Unit
    }
    route("POST", "api/Wallet/ConvertAmount", authorized = true) {
        mapOf("amount" to state.convert(double("amount"), string("currencyFrom"), string("currencyTo")))
    }
    route("POST", "api/Wallet/ConvertWalletCurrency", authorized = true) {
        signedBody()
        val (from, to, amount) = Triple(string("currencyFrom"), string("currencyTo"), double("amount"))
        if (amount <= 0 || from == to) fail(400, 400, "exchange_error")
        val converted = state.convert(amount, from, to)
        if ((user.wallets[from] ?: 0.0) < amount) fail(400, 10040, "insufficientBalance")
        user.wallets[from] = round2(user.wallets.getValue(from) - amount)
        user.wallets[to] = round2((user.wallets[to] ?: 0.0) + converted)
        val debit = state.record(user, CURRENCY_EXCHANGE, from, -amount)
        state.record(user, CURRENCY_EXCHANGE, to, converted, debit.id)
        mapOf("transactionID" to debit.id)
    }
    route("POST", "api/Wallet/CheckUserWalletsHasAmount", authorized = true) {
        val amount = double("amount")
        mapOf("status" to amountStatus(amount + (intOrNull("feeType")?.let { state.fees[it]?.discounted(amount) } ?: 0.0)))
    }
    route("POST", "api/Wallet/CheckUserWalletsHasAmountForPartner", authorized = true) {
        val amount = double("amount")
        mapOf("status" to amountStatus(amount + (state.partnerFees[string("partnerID")]?.discounted(amount) ?: 0.0)))
    }
    // What is left of the limits of a transaction type: today's and this month's outgoing amounts count.
    route("GET", "api/Wallet/GetLimits", authorized = true) {
        val (type, currency) = queryInt("type") to query("currencyISOCode")
        val rule = state.limits[type] ?: state.defaultLimit
        fun usedSince(start: LocalDate) = round2(-state.transactions.filter {
            it.user == user && LIMIT_TYPES[it.type] == type && it.currency == currency && it.amount < 0 &&
                !it.time.isBefore(start.atStartOfDay(ZoneOffset.UTC).toInstant())
        }.sumOf { it.amount })
        val today = LocalDate.now(ZoneOffset.UTC)
        val (usedDaily, usedMonthly) = usedSince(today) to usedSince(today.withDayOfMonth(1))
        mapOf(
            "currencyISOCode" to currency,
            "dailyLimit" to rule.daily,
            "monthlyLimit" to rule.monthly,
            "displayDailyLimit" to (rule.daily != null),
            "displayMonthlyLimit" to true,
            "usedDailyLimit" to usedDaily,
            "usedMonthlyLimit" to usedMonthly,
            "remainingDailyLimit" to rule.daily?.let { maxOf(0.0, round2(it - usedDaily)) },
            "remainingMonthlyLimit" to maxOf(0.0, round2(rule.monthly - usedMonthly)),
            "personalInfoStatus" to user.personalInfoStatus,
        )
    }
    route("GET", "api/WalletFee/GetDalvenixFee", authorized = true) {
        fee(state.fees[queryInt("feeType")], queryDouble("amount"), query("currencyISOCode"))
    }
    route("GET", "api/WalletFee/GetPartnerFee", authorized = true) {
        fee(state.partnerFees[query("partnerID")], queryDouble("amount"), query("currencyIsoCode"))
    }
}

private fun Call.amountStatus(needed: Double): Int {
    val currency = string("currencyIsoCode")
    return when {
        (user.wallets[currency] ?: 0.0) >= needed -> HAS_ENOUGH
        user.wallets.any { (other, amount) -> other in state.currencies && state.convert(amount, other, currency) >= needed } ->
            ANOTHER_CURRENCY_HAS_ENOUGH
        else -> NOT_ENOUGH
    }
}

private fun Call.fee(rule: FeeRule?, amount: Double, currency: String): Map<String, Any?> {
    if (currency !in state.currencies) fail(400, 400, "error_general", currency)
    return mapOf("fee" to (rule?.discounted(amount) ?: 0.0), "feeWithoutDiscount" to (rule?.full(amount) ?: 0.0),
        "discountNote" to rule?.discountNote)
}
