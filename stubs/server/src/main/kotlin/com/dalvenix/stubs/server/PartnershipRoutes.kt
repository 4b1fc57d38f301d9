// API stand-in routes of the partners with their own flows: cash-pot draws, a merchant's in-app checkout (its web
// page here, the payment info the app reads from the page's link, confirm and cancel), Binance (conversion, orders,
// the exchange's confirmation page and the return link the app reads) and card orders through a partner (ACMC).
package com.dalvenix.stubs.server

import java.time.Duration
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

/** ConvertCurrency's conversionType: the amount is in the pair's fiat currency, or in its crypto currency. */
const val FIAT_TO_CRYPTO = 1
const val CRYPTO_TO_FIAT = 2

/** The list's transaction type of a crypto purchase. */
const val CRYPTO_PAYMENT = 37

internal fun ApiServer.partnershipRoutes() {
    route("POST", "api/CashPot/GetPartnerCashPotCTA", authorized = true) {
        val (partner, pot) = cashPot()
        mapOf("mainTitle" to "${partner.name} cash pot: ${money(pot.amount, partner.currency)}",
            "mainBody" to "Deposit at least ${money(pot.minDeposit, partner.currency)} to take part in the next draw; " +
                "${state.cashPotParticipants(partner).size} taking part so far.")
    }
    route("POST", "api/CashPot/GetPartnerCashPotGameRules", authorized = true) {
        val (partner, pot) = cashPot()
        mapOf("rulesTitle" to "${partner.name} cash pot rules", "rules" to
            (listOf("Take part" to "Every deposit of at least ${money(pot.minDeposit, partner.currency)} since the last draw takes part.") + pot.rules)
                .map { mapOf("title" to it.first, "description" to it.second) })
    }
    route("GET", "api/CashPot/GetCashPotResult", authorized = true) {
        val pot = partner(query("partnerID")).cashPot ?: fail(404, 404, "error_general", "partnerID")
        pot.draws.reversed().map { draw ->
            mapOf("cashPotDateUTC" to draw.time.toString(), "winners" to draw.participants.map {
                mapOf("userID" to it.id, "firstName" to it.firstName, "lastName" to it.lastName,
                    "maskedPhoneNumber" to it.phone.dropLast(4).replace(Regex("\\d"), "*") + it.phone.takeLast(4),
                    "city" to null, "isWinner" to (it == draw.winner))
            })
        }
    }
    route("POST", "api/CashPot/GetDepositCTAText", authorized = true) {
        val (partner, pot) = cashPot()
        mapOf("title" to "Deposit at least ${money(pot.minDeposit, partner.currency)} and win ${money(pot.amount, partner.currency)}",
            "howToWinLabel" to "How to win", "winnersLabel" to "Winners")
    }
    route("POST", "api/CashPot/GetSuccessfulDepositText", authorized = true) {
        val (partner, pot) = cashPot()
        if (user in state.cashPotParticipants(partner)) mapOf("title" to "You are in the draw",
            "description" to "Your deposit takes part in the draw for ${money(pot.amount, partner.currency)}.")
        else mapOf("title" to "Deposit received", "description" to "Deposit at least ${money(pot.minDeposit, partner.currency)} to take part in the draw.")
    }

    // The merchant's checkout page: each visit makes an order, and its link (on this server, so under the app's
    // callback URL) hands the order to the app.
    route("GET", "inapppay/checkout") {
        val partner = partner(query("partnerID"))
        val order = InAppOrder(UUID.randomUUID().toString(), partner, query["amount"]?.toDoubleOrNull() ?: partner.checkoutAmount,
            Instant.now().plus(Duration.ofMinutes(15))).also { state.services.inAppOrders[it.id] = it }
        html("${partner.name} checkout", "Order ${order.id}: ${money(order.amount, partner.currency)}",
            "<a id=\"pay\" href=\"${baseUrl}inapppay/order?transactionID=${order.id}\">Pay with Dalvenix</a>")
    }
    route("GET", "inapppay/order") {
        val order = inAppOrder(query("transactionID"))
        mapOf("transactionID" to order.id, "partnerName" to order.partner.name, "amount" to order.amount,
            "currencyISOCode" to order.partner.currency, "description" to "${order.partner.name} order ${order.id.take(8)}",
            "validUntilUTC" to order.validUntil.toString(),
            "validUntilInSeconds" to maxOf(0, Duration.between(Instant.now(), order.validUntil).seconds),
            "fee" to (state.partnerFees[order.partner.id]?.discounted(order.amount) ?: 0.0),
            "confirmationDisclaimer" to order.partner.disclaimer, "declineURL" to "${baseUrl}inapppay/done?transactionID=${order.id}")
    }
    route("GET", "inapppay/done") {
        val order = state.services.inAppOrders[query("transactionID")] ?: fail(404, 404, "error_general")
        html("${order.partner.name} checkout", "Order ${order.id}: ${order.status}", "")
    }
    route("POST", "api/DalvenixPay/ConfirmInAppPayTransaction", authorized = true) {
        signedBody()
        val order = inAppOrder(string("transactionID"))
        if (string("currencyISOCode") != order.partner.currency || abs(double("amount") - order.amount) > 0.005) {
            fail(400, 400, "error_general", "amount")
        }
        val transaction = pay(order.partner, order.amount, order.partner.currency)
        order.status = "paid"
        order.transactionId = transaction.id
        mapOf("transactionID" to transaction.id, "successText" to "Paid to ${order.partner.name}",
            "successUrl" to "${baseUrl}inapppay/done?transactionID=${order.id}")
    }
    route("POST", "api/DalvenixPay/CancelInAppPayTransactionInPartnerSystem", authorized = true) {
        signedBody()
        val open = state.services.inAppOrders.values.filter { it.partner.id == string("partnerID") && it.status == "open" }
        if (open.isEmpty()) fail(404, 404, "error_general")
        open.forEach { it.status = "cancelled" }
    }

    route("POST", "api/Binance/ConvertCurrency", authorized = true) {
        val (from, to) = string("currencyFrom") to string("currencyTo")
        val crypto = listOf(from, to).firstOrNull { it in state.services.cryptoRates } ?: fail(400, 400, "exchange_error", "currencyFrom")
        val rate = eurValue(if (crypto == from) to else from) / eurValue(crypto)
        val amount = when (intOrNull("conversionType")) {
            FIAT_TO_CRYPTO -> double("amount") * rate
            CRYPTO_TO_FIAT -> double("amount") / rate
            else -> fail(400, 400, "error_general", "conversionType")
        }
        mapOf("currencyFrom" to from, "currencyTo" to to, "amount" to Math.round(amount * 1e8) / 1e8)
    }
    // The crypto amount must be what the fiat amount buys (within 1%), and the fiat amount within the partner's limits.
    route("POST", "api/Binance/CreateOrder", authorized = true) {
        val partner = partner(string("partnerID"))
        val (crypto, fiat) = string("cryptoCurrencyID") to string("fiatCurrencyID")
        val (cryptoAmount, fiatAmount) = double("cryptoAmount") to double("fiatAmount")
        if (fiatAmount <= 0 || abs(fiatAmount * eurValue(fiat) / eurValue(crypto) - cryptoAmount) > cryptoAmount * 0.01) {
            fail(400, 400, "error_general", "cryptoAmount")
        }
        if (fiatAmount < partner.minAmount || fiatAmount > partner.maxAmount) fail(400, 400, "error_general", "fiatAmount")
        val order = BinanceOrder(UUID.randomUUID().toString(), user, partner, cryptoAmount, crypto, fiatAmount, fiat)
        state.services.binanceOrders[order.id] = order
        mapOf("universalUrl" to "${baseUrl}binance/checkout?orderID=${order.id}", "transactionRowID" to order.id)
    }
    route("GET", "binance/checkout") {
        val order = binanceOrder()
        html("Binance", "Buy ${order.cryptoAmount} ${order.crypto} for ${money(order.fiatAmount, order.fiat)}",
            "<a id=\"confirm\" href=\"${baseUrl}binance/confirm?orderID=${order.id}\">Confirm</a> " +
                "<a id=\"cancel\" href=\"${baseUrl}binance/cancelurl?orderID=${order.id}\">Cancel</a>")
    }
    // Confirming on the exchange's page pays the order from the wallet; its link back ends in "returnurl".
    route("GET", "binance/confirm") {
        val order = binanceOrder()
        if (order.transactionId == null) {
            user = order.user
            order.transactionId = pay(order.partner, order.fiatAmount, order.fiat, CRYPTO_PAYMENT).id
        }
        html("Binance", "Paid", "<a id=\"return\" href=\"${baseUrl}binance/returnurl?orderID=${order.id}\">Back to Dalvenix</a>")
    }
    route("GET", "binance/returnurl") {
        val order = binanceOrder()
        mapOf("transactionID" to (order.transactionId ?: fail(400, 400, "error_general", "orderID")),
            "amount" to order.cryptoAmount, "currencyID" to order.crypto)
    }

    route("POST", "api/ACMCCardOrder/VerifyUser", authorized = true) {
        signedBody()
        val account = partnerAccount(partner(string("partnerID")), parameters().values)
        mapOf("firstName" to account.firstName, "lastName" to account.lastName, "countryName" to account.countryName, "email" to account.email)
    }
    route("POST", "api/ACMCCardOrder/UserOrderACMCCard", authorized = true) {
        signedBody(user.publicKey, "userPartnerEmail", "userPartnerUsername")
        val partner = partner(string("partnerID"))
        partnerAccount(partner, listOf(stringOrNull("userPartnerEmail"), stringOrNull("userPartnerUsername")))
        // The app knows the partner's card country only from its list; an empty one is the partner's.
        val country = string("countryIsoCode").ifBlank { partner.cardOrderCountry.orEmpty() }
        if (!country.equals(partner.cardOrderCountry, ignoreCase = true)) fail(400, 400, "error_general", "countryIsoCode")
        val (address, city, zip) = listOf("address", "city", "zipCode").map { string(it).trim().ifEmpty { fail(400, 400, "error_field_required", it) } }
        if (cardOrders(partner).size >= state.services.cardOrderLimit) fail(400, 400, "error_general", "cardOrderLimitReached")
        state.services.cardOrders += CardOrder(user, partner.id, country.uppercase(), address, city, zip)
        Unit
    }
    route("POST", "api/ACMCCardOrder/GetUserACMCCardOrders", authorized = true) {
        signedBody()
        val orders = cardOrders(partner(string("partnerID")))
        mapOf("cardOrders" to orders.map {
            mapOf("orderedDateUTC" to it.time.toString(), "countryIsoCode" to it.country, "address" to it.address,
                "city" to it.city, "zipCode" to it.zipCode, "status" to it.status)
        }, "cardOrderLimitReached" to (orders.size >= state.services.cardOrderLimit))
    }
}

/** Users whose deposits to [partner] since its last draw reach its pot's minimum. */
fun ApiState.cashPotParticipants(partner: Partner): List<User> {
    val pot = partner.cashPot ?: return emptyList()
    val since = pot.draws.lastOrNull()?.time ?: Instant.EPOCH
    return transactions.filter {
        it.type == PARTNER_PAYOUT && it.description == partner.name && it.time.isAfter(since) && -it.amount - it.fee >= pot.minDeposit - 0.005
    }.map { it.user }.distinct()
}

/** Draws the cash pot of [partnerId]: a random participant wins its amount, paid into his wallet. */
fun ApiState.drawCashPot(partnerId: String): CashPotDraw {
    val partner = services.partners.getValue(partnerId)
    val pot = partner.cashPot!!
    val participants = cashPotParticipants(partner)
    val winner = participants.randomOrNull()?.also {
        it.wallets[partner.currency] = round2((it.wallets[partner.currency] ?: 0.0) + pot.amount)
        record(it, PARTNER_PAYMENT, partner.currency, pot.amount).description = partner.name
    }
    return CashPotDraw(Instant.now(), participants, winner).also { pot.draws += it }
}

private fun Call.cashPot(): Pair<Partner, CashPot> = partner(stringOrNull("partnerID")).let { it to (it.cashPot ?: fail(404, 404, "error_general", "partnerID")) }

private fun money(amount: Double, currency: String) = "%.2f %s".format(Locale.ROOT, amount, currency)

private fun html(title: String, text: String, links: String) = Raw("text/html; charset=utf-8",
    "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1><p>$text</p><p>$links</p></body></html>".toByteArray())

/** An order still open and valid. */
private fun Call.inAppOrder(id: String) = state.services.inAppOrders[id]
    ?.takeIf { it.status == "open" && it.validUntil.isAfter(Instant.now()) } ?: fail(400, 400, "error_general", "transactionID")

private fun Call.binanceOrder() = state.services.binanceOrders[query("orderID")] ?: fail(404, 404, "error_general", "orderID")

/** What one unit of a currency or crypto currency is worth in EUR. */
private fun Call.eurValue(currency: String) =
    state.currencies[currency]?.eurValue ?: state.services.cryptoRates[currency] ?: fail(400, 400, "exchange_error", currency)

private fun Call.partnerAccount(partner: Partner, values: Collection<String?>) = values.filterNotNull().map { it.trim() }.let { given ->
    partner.accounts.firstOrNull { account -> given.any { it.equals(account.username, true) || it.equals(account.email, true) } }
} ?: fail(400, PARTNER_INVALID_USER, "error_general", "customParameters")

private fun Call.cardOrders(partner: Partner) = state.services.cardOrders.filter { it.user == user && it.partnerId == partner.id }
