// API stand-in routes of pay by code (DalvenixPay): reading a code a merchant made (ApiState.services.addPayCode),
// setting the amount of a code that leaves it to the payer, and confirming, which moves the money from the payer to
// the merchant once: a code already paid is refused. A reward code moves its amount from the merchant to the reader
// when it is read, as the app asks for nothing more.
package com.dalvenix.stubs.server

import kotlin.math.abs

/** ReadCode's codeType values the stand-in makes. */
const val CODE_WITH_AMOUNT = 1
const val CODE_WITHOUT_AMOUNT = 3
const val REWARD_CODE = 4
const val CODE_WITH_EXCHANGEABLE_AMOUNT = 6

/** The app's codes: an unknown or used code, too little money, a reward already received. */
const val INVALID_CODE = 10083
const val CODE_INSUFFICIENT_BALANCE = 10084
const val REWARD_ALREADY_RECEIVED = 10094

internal fun ApiServer.payCodeRoutes() {
    // The code is what the QR code holds, alone or as the last part of a link.
    route("POST", "api/DalvenixPay/ReadCode", authorized = true) {
        val code = payCode(string("data").trim().trimEnd('/').substringAfterLast('/'))
        code.payer = user
        if (code.type == REWARD_CODE) redeemReward(code)
        mapOf("transactionID" to code.id, "codeType" to code.type, "amount" to code.amount,
            "fee" to code.amount?.let { if (code.type == REWARD_CODE) 0.0 else state.services.payCodeFee.discounted(it) },
            "currencyISOCode" to code.currency, "receiverName" to "${code.merchant.firstName} ${code.merchant.lastName}".trim(),
            "description" to code.description, "card" to null)
    }
    // A code without an amount takes the payer's; one with an exchangeable amount is paid in the payer's currency.
    route("POST", "api/DalvenixPay/SetCodeAmount", authorized = true) {
        signedBody()
        val code = payCode(string("transactionID"))
        val currency = string("currencyISOCode")
        val amount = when (code.type) {
            CODE_WITHOUT_AMOUNT -> double("amount").takeIf { it > 0 && currency == code.currency } ?: fail(400, 400, "error_general", "amount")
            CODE_WITH_EXCHANGEABLE_AMOUNT -> state.convert(code.amount!!, code.currency, currency)
            else -> fail(400, INVALID_CODE, "error_general")
        }
        code.payerAmount = amount
        code.payerCurrency = currency
        val fee = state.services.payCodeFee.discounted(amount)
        mapOf("transactionID" to code.id, "amount" to amount, "fee" to fee, "totalAmount" to round2(amount + fee), "currencyISOCode" to currency)
    }
    route("POST", "api/DalvenixPay/ConfirmCode", authorized = true) {
        signedBody(user.publicKey, "note")
        val code = payCode(string("transactionID"))
        val merchantName = "${code.merchant.firstName} ${code.merchant.lastName}".trim()
        if (code.type == REWARD_CODE) fail(400, INVALID_CODE, "error_general")
        val (amount, currency) = if (code.type == CODE_WITH_AMOUNT) code.amount!! to code.currency
        else (code.payerAmount ?: fail(400, 400, "error_general", "amount")) to code.payerCurrency!!
        val fee = state.services.payCodeFee.discounted(amount)
        if (string("currencyISOCode") != currency || abs(double("amount") - amount) > 0.005 || abs(double("fee") - fee) > 0.005) {
            fail(400, 400, "error_general", "amount")
        }
        if ((user.wallets[currency] ?: 0.0) < amount + fee) fail(400, CODE_INSUFFICIENT_BALANCE, "insufficientBalance")
        user.wallets[currency] = round2(user.wallets.getValue(currency) - amount - fee)
        // The merchant gets the code's own amount (an exchangeable code's, in its currency).
        val received = if (code.type == CODE_WITH_EXCHANGEABLE_AMOUNT) code.amount!! else amount
        code.merchant.wallets[code.currency] = round2((code.merchant.wallets[code.currency] ?: 0.0) + received)
        state.record(code.merchant, PARTNER_PAYMENT, code.currency, received).phoneNumber = user.phone
        code.paid = true
        val payment = state.record(user, PARTNER_PAYOUT, currency, -round2(amount + fee)).also {
            it.fee = fee
            it.description = merchantName
            it.note = stringOrNull("note")
        }
        mapOf("transactionID" to payment.id, "callbackURL" to null)
    }
}

/** The merchant's reward goes to the reader. */
private fun Call.redeemReward(code: PayCode) {
    val amount = code.amount!!
    if ((code.merchant.wallets[code.currency] ?: 0.0) < amount) fail(400, 400, "error_general")
    code.merchant.wallets[code.currency] = round2(code.merchant.wallets.getValue(code.currency) - amount)
    user.wallets[code.currency] = round2((user.wallets[code.currency] ?: 0.0) + amount)
    state.record(code.merchant, PARTNER_PAYOUT, code.currency, -amount).phoneNumber = user.phone
    code.paid = true
    state.record(user, PARTNER_PAYMENT, code.currency, amount).description = "${code.merchant.firstName} ${code.merchant.lastName}".trim()
}

/** A code still to be paid; a reward code the reader got already is refused with its own code. */
private fun Call.payCode(id: String): PayCode {
    val code = state.services.payCodes[id.uppercase()] ?: fail(400, INVALID_CODE, "error_general")
    if (code.paid) fail(400, if (code.type == REWARD_CODE && code.payer == user) REWARD_ALREADY_RECEIVED else INVALID_CODE, "error_general")
    if (code.merchant == user) fail(400, INVALID_CODE, "error_general")
    return code
}
