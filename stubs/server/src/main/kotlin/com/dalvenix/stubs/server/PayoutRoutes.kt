// API stand-in routes of the pay-outs: cash at a shop and ATM codes (paid out when ApiState.completePaymentCode
// plays the shop or ATM), pay-outs to an IBAN and at an EasyPay point, which take the money at once, and the
// highest amount the balance, the fee and the limits leave.
package com.dalvenix.stubs.server

import java.math.BigInteger
import java.time.LocalDate
import java.time.ZoneOffset

/** Fee types of the pay-outs (the app's FeeType, as GetDalvenixFee and GetMaxPayoutAmount take them) and what they pay out as. */
const val CASH_PAYOUT_FEE = 1
const val ATM_PAYOUT_FEE = 3
const val IBAN_PAYOUT_FEE = 4
const val EASYPAY_PAYOUT_FEE = 5
private val PAYOUT_TYPES = mapOf(CASH_PAYOUT_FEE to CASH_PAYOUT, ATM_PAYOUT_FEE to ATM_PAYOUT, IBAN_PAYOUT_FEE to IBAN_PAYOUT,
    EASYPAY_PAYOUT_FEE to EASYPAY_PAYOUT)

/** The limit type (GetLimits, ApiState.limits) of each transaction type that counts against one. */
internal val LIMIT_TYPES = mapOf(CASH_PAYOUT to 6, EASYPAY_PAYOUT to 6, ATM_PAYOUT to 9, IBAN_PAYOUT to 10)

/** IBAN lengths per country. */
private val IBAN_LENGTH = mapOf("AT" to 20, "BA" to 20, "CH" to 21, "DE" to 22, "ES" to 24, "FR" to 27, "GB" to 22,
    "HR" to 21, "HU" to 28, "IT" to 27, "NL" to 18, "PL" to 28, "RS" to 22, "SI" to 19, "SK" to 24)

internal fun ApiServer.payoutRoutes() {
    // The most the balance pays out of [type] with its fee, within the limit; and whether [amount] fits.
    route("GET", "api/Wallet/GetMaxPayoutAmount", authorized = true) {
        val (feeType, currency) = queryInt("type") to query("currencyISOCode")
        val type = PAYOUT_TYPES[feeType] ?: fail(400, 400, "error_general", "type")
        val balance = user.wallets[currency] ?: 0.0
        var (low, high) = 0L to Math.round(minOf(balance, remainingLimit(type, currency)) * 100)
        while (low < high) ((low + high + 1) / 2).let { if (it / 100.0 + fee(feeType, it / 100.0) <= balance) low = it else high = it - 1 }
        mapOf("amountWithinLimits" to (queryDouble("amount") <= low / 100.0), "maxPayoutAmount" to low / 100.0, "currencyISOCode" to currency)
    }
    route("POST", "api/WalletCashTransaction/GeneratePayoutCode", authorized = true) {
        signedBody()
        val code = payoutCode(CASH_PAYOUT_FEE, 13)
        mapOf("preparedTransactionID" to code.id, "code" to code.code)
    }
    route("POST", "api/WalletCashTransaction/GenerateATMPayoutCode", authorized = true) {
        signedBody()
        val code = payoutCode(ATM_PAYOUT_FEE, 8)
        mapOf("code" to code.code, "validUntilUTC" to utc(code.expires), "codeValidFor" to state.paymentCodeMinutes)
    }
    route("GET", "api/BankTransaction/GetUserIban", authorized = true) { mapOf("iban" to state.payoutIbans[user]) }
    route("GET", "api/BankTransaction/IsIbanValid", authorized = true) { mapOf("isIbanValid" to validIban(query("iban"))) }
    route("POST", "api/BankTransaction/RequestIBANWithdraw", authorized = true) {
        signedBody()
        val iban = string("iban").filter { !it.isWhitespace() }.uppercase()
        if (!validIban(iban)) fail(400, 400, "error_general", "iban")
        val (amount, currency) = checkPayout(IBAN_PAYOUT_FEE)
        val transaction = state.debit(user, currency, amount, fee(IBAN_PAYOUT_FEE, amount), IBAN_PAYOUT, 10034).apply { description = iban }
        state.payoutIbans[user] = iban
        mapOf("transactionID" to transaction.id)
    }
    // A method's requirements, with the reason the user doesn't meet them: EasyPay pay-outs need a verified profile.
    route("GET", "api/Transaction/Requirements", authorized = true) {
        val method = queryInt("transactionMethod")
        if (state.territories[query("countryCode").uppercase()] == null) fail(400, 400, "error_general", "countryCode")
        listOf(mapOf("method" to method, "requirementFailReasonCode" to "ProfileNotVerified".takeIf { user.personalInfoStatus != 1 }))
    }
    route("POST", "api/EasyPay/InitiateWithdraw", authorized = true) {
        signedBody()
        val code = payoutCode(EASYPAY_PAYOUT_FEE, 10)
        mapOf("preparedTransactionID" to code.id, "amount" to code.amount, "fee" to code.fee,
            "amountIncludingFee" to round2(code.amount + code.fee), "invoiceNumber" to code.code)
    }
    // Confirming takes the money; the invoice number then collects the cash.
    route("POST", "api/EasyPay/Withdraw", authorized = true) {
        signedBody()
        val code = state.paymentCodes.firstOrNull { it.id == string("transactionRowId") && it.user == user && it.type == EASYPAY_PAYOUT }
            ?: fail(404, 404, "error_general")
        if (code.transaction != null || double("amount") != code.amount || string("currencyISOCode") != code.currency) fail(400, 400, "error_general")
        code.transaction = state.debit(user, code.currency, code.amount, code.fee, EASYPAY_PAYOUT, 10034).apply { easyPayStatus = EASYPAY_PENDING }
        Unit
    }
}

/** The body's amount and currency, once the balance covers them with the fee of [feeType] and the limit leaves room. */
private fun Call.checkPayout(feeType: Int): Pair<Double, String> {
    val (amount, currency) = double("amount") to string("currencyISOCode")
    if (amount <= 0 || currency !in state.currencies) fail(400, 400, "error_general", "amount")
    if ((user.wallets[currency] ?: 0.0) < amount + fee(feeType, amount)) fail(400, 10034, "insufficientBalance")
    if (amount > remainingLimit(PAYOUT_TYPES.getValue(feeType), currency)) fail(400, 10041, "limit_exceeded_message")
    return amount to currency
}

private fun Call.payoutCode(feeType: Int, digits: Int): PaymentCode {
    val (amount, currency) = checkPayout(feeType)
    return paymentCode(PAYOUT_TYPES.getValue(feeType), amount, currency, fee(feeType, amount), digits)
}

/** What the limit of [type]'s limit type leaves today and this month, in [currency]. */
internal fun Call.remainingLimit(type: Int, currency: String): Double {
    val limitType = LIMIT_TYPES[type] ?: return Double.MAX_VALUE
    val rule = state.limits[limitType] ?: state.defaultLimit
    val today = LocalDate.now(ZoneOffset.UTC)
    fun used(start: LocalDate) = -state.transactions.filter {
        it.user == user && LIMIT_TYPES[it.type] == limitType && it.currency == currency && it.amount < 0 &&
            !it.time.isBefore(start.atStartOfDay(ZoneOffset.UTC).toInstant())
    }.sumOf { it.amount }
    return maxOf(0.0, round2(minOf(rule.daily?.minus(used(today)) ?: Double.MAX_VALUE, rule.monthly - used(today.withDayOfMonth(1)))))
}

/** Length by country and the mod-97 check digits. */
internal fun validIban(text: String): Boolean {
    val iban = text.filter { !it.isWhitespace() }.uppercase()
    if (!iban.matches(Regex("[A-Z]{2}\\d{2}[A-Z0-9]+")) || IBAN_LENGTH[iban.take(2)].let { it != null && it != iban.length }) return false
    val numeric = (iban.drop(4) + iban.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString("")
    return iban.length in 15..34 && BigInteger(numeric).mod(BigInteger.valueOf(97)).toInt() == 1
}
