// API stand-in routes of money between users and of the user's code: transfers to a phone number (to a user, or
// held for a number without one, which counts as invited), the wallet code with its PDF, and the affiliate
// programme (invites and the prizes of invited users who registered and made a first transaction).
package com.dalvenix.stubs.server

import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** The app's fee type of transfers (GetDalvenixFee). */
const val TRANSFER_FEE = 2

/** Affiliate statuses of a phone number for the asking user (the app's AffiliateUserStatus codes). */
const val AFFILIATE_NOT_INVITED = 0
const val AFFILIATE_INVITED = 1
const val AFFILIATE_ALREADY_USER = 2
const val AFFILIATE_REGISTERED = 4
const val AFFILIATE_COMPLETED = 5

internal fun ApiServer.transferRoutes() {
    // Both sides record it: the sender's leg (type 4, with the fee) and the receiver's (type 5), in his wallet of
    // that currency or converted into his default one.
    route("POST", "api/v2/W2WTransaction/SendTransaction", authorized = true) {
        signedBody(user.publicKey, "note")
        val (amount, currency, phone) = Triple(double("amount"), string("currencyISOCode"), string("receiverPhoneNumber"))
        if (amount <= 0 || currency !in state.currencies) fail(400, 400, "error_general", "amount")
        val receiver = state.userByPhone(phone)
        if (receiver == user) fail(400, 10024, "error_general")
        val force = (body["forcePaymentToPhoneNumberWithoutUser"] as? JsonPrimitive)?.booleanOrNull == true
        if (receiver == null && !force) fail(400, 10005, "error_general")
        val sent = state.debit(user, currency, amount, fee(TRANSFER_FEE, amount), W2W_PAYMENT, 10023).apply {
            phoneNumber = phone
            note = stringOrNull("note")
        }
        if (receiver == null) {
            state.pendingTransfers.getOrPut(digits(phone)) { mutableListOf() } += sent
            user.invited += phone
        } else {
            val into = currency.takeIf { it in receiver.wallets } ?: receiver.defaultCurrency
            val sender = user
            state.credit(receiver, into, state.convert(amount, currency, into), W2W_PAYOUT).apply {
                phoneNumber = sender.phone
                note = sent.note
            }
        }
        mapOf("transactionID" to sent.id)
    }
    route("GET", "api/Wallet/GetWalletCode", authorized = true) { mapOf("code" to walletCode()) }
    route("GET", "api/Wallet/GetWalletCodePdf", authorized = true) { mapOf("url" to "${baseUrl}documents/walletcode.pdf?code=${walletCode()}") }
    route("GET", "documents/walletcode.pdf") {
        val owner = state.walletCodes.entries.firstOrNull { it.value == query("code") }?.key ?: fail(404, 404, "error_general")
        Raw("application/pdf", pdf(listOf("Dalvenix wallet code", query("code"), "${owner.firstName} ${owner.lastName}".trim(), owner.phone)))
    }

    route("POST", "api/Affiliate/GetUserStatus", authorized = true) {
        val asked = (body["phoneNumbers"] as? JsonArray ?: fail(400, 400, "error_field_required", "phoneNumbers")).map { (it as JsonPrimitive).content }
        val statuses = affiliateNumbers(asked).map { it to affiliateStatus(it) }
        val prize = state.convert(state.affiliatePrize, "EUR", user.defaultCurrency)
        val money = { amount: Double -> "%.2f %s".format(Locale.ROOT, amount, user.defaultCurrency) }
        mapOf(
            "prizeMoney" to round2(prize * statuses.count { it.second == AFFILIATE_COMPLETED }),
            "potentialPrizeMoney" to potentialPrize(statuses.map { it.second }),
            "currencyISOCode" to user.defaultCurrency,
            "users" to statuses.map { (phone, status) -> mapOf("phoneNumber" to phone, "status" to status) },
            "informationTitle" to "Invite friends and earn ${money(prize)} for each",
            "informationSubtitles" to listOf("Invite a friend from your contacts", "Your friend registers and makes a first transaction",
                "You get ${money(prize)}"),
            "waitingRegisteredSubtitle" to "Registered, waiting for a first transaction",
        )
    }
    route("POST", "api/Affiliate/InviteUsers", authorized = true) {
        val phone = string("phoneNumber")
        if (digits(phone).length < 8 || state.userByPhone(phone) != null) fail(400, 400, "error_general", "phoneNumber")
        user.invited += phone
        mapOf("potentialPrizeMoney" to potentialPrize(affiliateNumbers().map { affiliateStatus(it) }), "currencyISOCode" to user.defaultCurrency)
    }
}

/** The numbers [asked] about, those the user invited and those of the users he brought, each once. */
private fun Call.affiliateNumbers(asked: List<String> = emptyList()) =
    (asked + user.invited + state.users.filter { it.referrer == user }.map { it.phone }).distinctBy { digits(it) }

/** The prize waiting for the friends among [statuses] who are invited or registered but have not paid yet. */
private fun Call.potentialPrize(statuses: List<Int>) =
    round2(state.convert(state.affiliatePrize, "EUR", user.defaultCurrency) * statuses.count { it == AFFILIATE_INVITED || it == AFFILIATE_REGISTERED })

private fun Call.walletCode() = state.walletCodes.getOrPut(user) { randomDigits(10) }

private fun Call.affiliateStatus(phone: String): Int {
    val other = state.userByPhone(phone)
    return when {
        other != null && other.referrer == user -> if (state.transactions.any { it.user == other }) AFFILIATE_COMPLETED else AFFILIATE_REGISTERED
        other != null -> AFFILIATE_ALREADY_USER
        user.invited.any { digits(it) == digits(phone) } -> AFFILIATE_INVITED
        else -> AFFILIATE_NOT_INVITED
    }
}
