// API stand-in routes: cash top-up and payout codes, ATM payout codes and the one-time codes of a prepared
// transaction (libraries/paymentcodes).
package com.dalvenix.stubs.server

import java.security.SecureRandom
import java.time.Instant
import java.util.UUID

/** Fee types of the payouts (paymentcodes.FeeType), which also count as their transaction types. */
const val CASH_PAYOUT = 1
const val ATM_PAYOUT = 3
/** Transaction type of a cash top-up. */
const val CASH_TOP_UP = 11

internal fun ApiServer.paymentCodeRoutes() {
    route("POST", "api/WalletCashTransaction/GeneratePaymentCode", authorized = true) {
        val prepared = prepare(CASH_TOP_UP)
        mapOf("preparedTransactionID" to prepared.id, "code" to prepared.code)
    }
    route("POST", "api/WalletCashTransaction/GeneratePayoutCode", authorized = true) {
        val prepared = prepare(CASH_PAYOUT)
        mapOf("preparedTransactionID" to prepared.id, "code" to prepared.code)
    }
    route("POST", "api/WalletCashTransaction/GenerateATMPayoutCode", authorized = true) {
        val prepared = prepare(ATM_PAYOUT)
        mapOf("code" to prepared.code, "validUntilUTC" to prepared.validUntil.toString(),
            "codeValidFor" to state.codeValidity.toMinutes())
    }
    // A new code for a transaction the user prepared; an unknown one, or another user's, is refused.
    route("POST", "api/WalletCashTransaction/GenerateUserPartnerTransactionOneTimeCode", authorized = true) {
        signedBody()
        val prepared = state.preparedTransactions[string("preparedTransactionRowID")]?.takeIf { it.user == user }
            ?: fail(404, 404, "error_general")
        newCode(prepared)
        mapOf("preparedTransactionRowID" to prepared.id, "code" to prepared.code,
            "validUntilUTC" to prepared.validUntil.toString(), "codeValidFor" to state.codeValidity.toMinutes())
    }
    // The most the user can pay out of that currency's wallet: the balance less the fee on what is paid out.
    route("GET", "api/Wallet/GetMaxPayoutAmount", authorized = true) {
        val (type, amount, currency) = Triple(queryInt("type"), queryDouble("amount"), query("currencyISOCode"))
        val balance = user.wallets[currency] ?: fail(400, 400, "error_general", currency)
        val fee = state.fees[type]
        var max = balance
        while (max > 0 && max + (fee?.discounted(max) ?: 0.0) > balance) max = round2(max - 0.01)
        mapOf("amountWithinLimits" to (amount <= max), "maxPayoutAmount" to maxOf(0.0, max), "currencyISOCode" to currency)
    }
}

/** A signed amount and currency prepared as a transaction of [type]; a payout needs the amount and its fee. */
private fun Call.prepare(type: Int): PreparedTransaction {
    signedBody()
    val (amount, currency) = double("amount") to string("currencyISOCode")
    if (amount <= 0 || currency !in state.currencies) fail(400, 400, "error_general")
    if (type != CASH_TOP_UP && (user.wallets[currency] ?: 0.0) < amount + (state.fees[type]?.discounted(amount) ?: 0.0)) {
        fail(400, 10040, "insufficient_balance")
    }
    return PreparedTransaction(UUID.randomUUID().toString(), user, type, currency, amount)
        .also { state.preparedTransactions[it.id] = it; newCode(it) }
}

private val digits = SecureRandom()

private fun Call.newCode(prepared: PreparedTransaction) {
    prepared.code = (1..8).map { digits.nextInt(10) }.joinToString("")
    prepared.validUntil = Instant.now() + state.codeValidity
}
