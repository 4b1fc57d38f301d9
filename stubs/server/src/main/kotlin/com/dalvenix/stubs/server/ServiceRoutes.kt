// API stand-in routes of the services (partners): the lists by group, public and favourite, a partner's details, the
// favourite toggle, templates and partner-payment links, the additional info the app saves per partner (vehicles,
// ENC accounts, payees…), parking data and zones, player checks, Turkish IBAN checks and the partner payment itself,
// which takes the amount and the partner's fee from the user's balance.
package com.dalvenix.stubs.server

import java.math.BigInteger
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import kotlin.math.abs
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Transaction type of the list for money paid to a partner (money a partner paid in is PARTNER_PAYMENT). */
const val PARTNER_PAYOUT = 7

/**
 * Partner payment errors the app shows in its partner dialogs (PartnerErrorsEnum): a player or payee the partner
 * doesn't know, an amount over the maximum (AdditionalInfo {"MaxTransactionAmount": "<max>"}), a partner out of
 * service. Too little money answers 10084, as pay by code does.
 */
const val PARTNER_INVALID_USER = 10110
const val PARTNER_MAX_AMOUNT_EXCEEDED = 10111
const val PARTNER_RETRY_LATER = 10112

/** IBAN lengths per country; other countries need at least 15 characters. */
private val IBAN_LENGTH = mapOf("TR" to 26, "DE" to 22, "AT" to 20, "HR" to 21, "PL" to 28)

internal fun ApiServer.serviceRoutes() {
    route("GET", "api/v3/Partner/GetPartnersByGroupBasicInfo", authorized = true) {
        val (country, master) = query("countryCode") to query["masterPartnerID"].orEmpty()
        mapOf("groups" to groups(state.services.partners.values.filter { it.master == master && it.offeredIn(country) }) { basicInfo(it) })
    }
    route("GET", "api/v3/Partner/GetPartnersByGroupPublic") {
        val country = query("countryCode")
        mapOf("groups" to groups(state.services.partners.values.filter { it.public && it.master == "" && it.offeredIn(country) }) {
            mapOf("description" to it.description, "commercial" to it.name, "iconUrl" to logo(it), "serviceName" to it.name,
                "backgroundColor" to "#FFFFFF")
        })
    }
    route("GET", "api/v3/Partner/GetPartnersByFavorite", authorized = true) {
        favourites().mapNotNull { state.services.partners[it] }.map { basicInfo(it) }
    }
    route("POST", "api/v3/Partner/ManageFavorites", authorized = true) {
        signedBody()
        val id = partner(string("partnerID")).id
        if ((body["isFavored"] as? JsonPrimitive)?.booleanOrNull != false) favourites() += id else favourites() -= id
        Unit
    }
    route("GET", "api/v3/Partner/GetPartnerDetail", authorized = true) { detail(partner(query("partnerID"))) }
    route("GET", "api/TransactionTemplate/GetTransactionTemplate", authorized = true) {
        val template = state.services.templates[query("templateID")] ?: fail(404, 404, "error_general", "templateID")
        privateService(partner(template.partnerId), template.amount, template.params)
    }
    // A partner-payment link (its last part "partnerpayment" opens the payment in the app): the partner with an amount.
    route("GET", "services/partnerpayment", authorized = true) {
        privateService(partner(query("partnerID")), query["amount"]?.toDoubleOrNull(), query["params"])
    }
    route("POST", "api/v3/Partner/UpdatePartnerAdditionalInfo", authorized = true) {
        signedBody(user.publicKey, "additionalInfo")
        val key = user to partner(string("partnerID")).id
        val info = stringOrNull("additionalInfo")
        if (info == null) state.services.additionalInfo -= key
        else state.services.additionalInfo[key] = info.also { checkAdditionalInfo(it) }
        Unit
    }
    route("GET", "api/v3/Partner/CheckTrIban", authorized = true) {
        if (!validIban(query("iban"), "TR")) fail(400, 400, "invalid_iban_info", "iban")
        Unit
    }
    route("GET", "api/v3/Partner/GetFirstPartnerPayoutPrizeInfo", authorized = true) {
        val partner = partner(query("partnerID"))
        val first = state.transactions.none { it.user == user && it.type == PARTNER_PAYOUT && it.description == partner.name }
        mapOf("prizeEnabled" to (partner.firstPaymentPrize != null), "isFirstPartnerPayment" to first,
            "prizeAmount" to (partner.firstPaymentPrize ?: 0.0))
    }

    route("GET", "api/v3/Partner/GetParkingData", authorized = true) {
        mapOf("parkingCities" to state.services.parkingCities.map { city ->
            mapOf("name" to city.partner.name, "companyID" to city.partner.id, "zones" to city.zones.map { zone ->
                val hours = (1..zone.maxHours).map { ticketValue(zone, "h", it, it * zone.pricePerHour) }
                mapOf("name" to zone.name, "values" to hours + listOfNotNull(zone.pricePerDay?.let { ticketValue(zone, "d", 1, it) }),
                    "color" to zone.color, "unselectedColor" to "#FFFFFF", "textColor" to "#1A1A1A")
            })
        })
    }
    // The zone whose box holds the point; zoneID is the id of its tickets (the app finds the zone by it). Blank IDs: no
    // parking company covers the point.
    route("GET", "api/v3/Partner/GetParkingZone", authorized = true) {
        val (x, y) = queryDouble("coordinateX") to queryDouble("coordinateY")
        state.services.parkingCities.firstNotNullOfOrNull { city ->
            city.zones.firstOrNull { it.x != null && it.y != null && x in it.x && y in it.y }?.let {
                mapOf("companyID" to city.partner.id, "zoneID" to "${it.id}-h")
            }
        } ?: mapOf("companyID" to "", "zoneID" to "")
    }
    route("POST", "api/v3/Partner/CheckPlayer", authorized = true) {
        signedBody()
        val partner = partner(string("partnerID"))
        when (partner.screenName) {
            "Parking" -> parkingTicket(partner, parameters()).let { mapOf("price" to it.price, "endDate" to it.end.toString()) }
            "Enc" -> encAccount(parameters()).let { mapOf("minTransactionAmount" to it.minTransactionAmount, "balance" to it.balance) }
            else -> fail(400, 400, "error_general", "partnerID")
        }
    }
    route("POST", "api/v3/Partner/SendTransaction", authorized = true) {
        signedBody()
        val partner = partner(string("partnerID"))
        val (amount, currency, parameters) = Triple(double("amount"), string("currencyISOCode"), parameters())
        if (partner.outOfService) fail(400, PARTNER_RETRY_LATER, "error_general")
        if (currency != partner.currency) fail(400, 400, "error_general", "currencyISOCode")
        if (amount > partner.maxAmount) fail(400, PARTNER_MAX_AMOUNT_EXCEEDED, "error_general", mapOf("MaxTransactionAmount" to "${partner.maxAmount}"))
        if (amount <= 0 || amount < partner.minAmount) fail(400, 400, "error_general", "amount")
        var coupon: Map<String, Any?>? = null
        var issued = emptyMap<String, String>()
        var delivery = {}
        when (partner.screenName) {
            "Parking" -> parkingTicket(partner, parameters).let { ticket ->
                if (abs(ticket.price - amount) > 0.005) fail(400, 400, "error_general", "amount")
                delivery = { state.services.parkingTickets += ticket }
            }
            "Enc" -> encAccount(parameters).let { account ->
                if (amount < account.minTransactionAmount) fail(400, 400, "error_general", "amount")
                delivery = { account.balance = round2(account.balance + amount) }
            }
            "TurkeyPayment" -> if (!validIban(parameters["PayeeIban"], "TR") || parameters["PayeeName"].isNullOrBlank()) {
                fail(400, PARTNER_INVALID_USER, "invalid_iban_info", "PayeeIban")
            }
            "Coupons" -> {
                val value = partner.denominations.firstOrNull { "${partner.id}-$it" == parameters["ean"] } ?: fail(400, 400, "error_general", "ean")
                if (abs(value - amount) > 0.005) fail(400, 400, "error_general", "amount")
                val pin = randomToken().take(12).uppercase()
                coupon = mapOf("couponCodeRequireManualConfirmation" to false, "couponCode" to pin,
                    "couponAdditionalInfo" to "${partner.name} $value $currency")
                // What the coupon screen shows: its serial number, last day and code.
                issued = mapOf("serial" to randomToken().take(10).uppercase(), "validto" to LocalDate.now().plusYears(1).toString(), "pin" to pin)
            }
            else -> if (partner.parameterNames.isNotEmpty() && partner.parameterNames.all { parameters[it].isNullOrBlank() }) {
                fail(400, 400, "error_field_required", partner.parameterNames.first())
            }
        }
        val transaction = pay(partner, amount, currency).also { it.partnerId = partner.id; it.coupon = coupon }
        delivery()
        mapOf("transactionID" to transaction.id, "couponInfo" to coupon, "redirectToPartnerSite" to null,
            "customParameters" to (parameters + issued).map { (key, value) -> mapOf("key" to key, "value" to value) }, "sendDocumentViaEmail" to false)
    }
    partnershipRoutes()
}

/** Takes [amount] and the partner's fee from the user's [currency] wallet and records it as paid to [partner]. */
internal fun Call.pay(partner: Partner, amount: Double, currency: String, type: Int = PARTNER_PAYOUT): Transaction {
    val fee = state.partnerFees[partner.id]?.discounted(amount) ?: 0.0
    val total = round2(amount + fee)
    if ((user.wallets[currency] ?: 0.0) < total) fail(400, CODE_INSUFFICIENT_BALANCE, "insufficientBalance")
    user.wallets[currency] = round2(user.wallets.getValue(currency) - total)
    return state.record(user, type, currency, -total).also {
        it.fee = fee
        it.description = partner.name
    }
}

internal fun Call.partner(id: String?) = state.services.partners[id] ?: fail(404, 404, "error_general", "partnerID")

/** The body's customParameters (key/value pairs) by key. */
internal fun Call.parameters(): Map<String, String?> = (body["customParameters"] as? JsonArray).orEmpty()
    .associate { it.jsonObject["key"]!!.jsonPrimitive.content to it.jsonObject["value"]?.jsonPrimitive?.contentOrNull }

internal fun Call.logo(partner: Partner) = "${baseUrl}images/partners/${partner.id}.png"

/** A valid IBAN (ISO 13616 check digits and the country's length), of [country] when given. */
internal fun validIban(text: String?, country: String? = null): Boolean {
    val iban = text.orEmpty().filterNot { it.isWhitespace() }.uppercase()
    if (!iban.matches(Regex("[A-Z]{2}\\d{2}[A-Z0-9]{11,30}")) || (country != null && !iban.startsWith(country))) return false
    if (IBAN_LENGTH[iban.take(2)].let { it != null && it != iban.length }) return false
    val digits = (iban.drop(4) + iban.take(4)).map { if (it.isDigit()) "$it" else "${it - 'A' + 10}" }.joinToString("")
    return BigInteger(digits).mod(BigInteger.valueOf(97)).toInt() == 1
}

private fun Call.favourites() = state.services.favourites.getOrPut(user) { linkedSetOf() }

private fun Partner.offeredIn(country: String) = territories.isEmpty() || country.uppercase() in territories

private fun groups(partners: List<Partner>, item: (Partner) -> Map<String, Any?>) =
    partners.filter { it.group != null }.groupBy { it.group!! }.map { (name, list) -> mapOf("groupName" to name, "partners" to list.map(item)) }

private fun Call.basicInfo(partner: Partner) = mapOf(
    "description" to partner.description, "commercial" to partner.name, "partnerID" to partner.id,
    "walletScreenName" to partner.screenName, "iconUrl" to logo(partner), "serviceName" to partner.name,
    "backgroundColor" to "#FFFFFF", "cardOrderCountryIsoCode" to partner.cardOrderCountry,
    "serviceByGroupCardStyles" to partner.cardStyle(), "partnerName" to partner.name,
    "serviceByGroupPartnershipLogoUrl" to "${baseUrl}images/partnerships/${partner.id}.png".takeIf { partner.cardStyle() != 0 },
)

/** A partner with a cash pot is listed on a partnership card of style 1, one with a card order on one of style 2. */
private fun Partner.cardStyle() = if (cashPot != null) 1 else if (cardOrderCountry != null) 2 else 0

private fun Call.detail(partner: Partner) = mapOf(
    "currencyIsoCode" to partner.currency,
    "walletScreenName" to partner.screenName,
    "partnerScreenInfo" to mapOf(
        "partnerName" to partner.name, "logoUrl" to logo(partner), "confirmationDisclaimer" to partner.disclaimer,
        "inAppPayUrl" to "${baseUrl}inapppay/checkout?partnerID=${partner.id}".takeIf { partner.screenName == "InAppPay" },
        "inAppPayBrowserMode" to false, "partnerPaymentParameterNames" to partner.parameterNames,
        "couponInfo" to partner.denominations.takeIf { it.isNotEmpty() }?.let { values ->
            mapOf("denominationsAndColors" to mapOf("colors" to emptyList<Any>(), "denominations" to values.map {
                mapOf("value" to it, "groupName" to partner.name, "productName" to "${partner.name} $it ${partner.currency}",
                    "photoUrl" to null, "ean" to "${partner.id}-$it")
            }), "productDescription" to partner.description, "redemptionInstruction" to "Enter the code at ${partner.name}.",
                "sendDocumentViaEmail" to false, "termsAndConditions" to "", "userEmail" to user.email)
        },
    ),
    "predefinedValues" to mapOf("params" to state.services.additionalInfo[user to partner.id]),
    "minAmount" to partner.minAmount,
    "maxAmount" to partner.maxAmount,
    "partnerOutOfService" to partner.outOfService,
    "partnerOutOfServiceDescription" to (if (partner.outOfService) "${partner.name} is out of service." else null),
    "acmcCardOrder" to partner.cardOrderCountry?.let {
        mapOf("mainTitle" to "${partner.name} card", "ctaTitle" to "Order a card", "ctaDescription" to "Delivered to $it")
    },
)

/** The whole service (templates and links): details with the list's fields and the given amount and parameters. */
private fun Call.privateService(partner: Partner, amount: Double?, params: String?) = detail(partner) - "currencyIsoCode" + mapOf(
    "logoUrl" to logo(partner), "description" to partner.description, "commercial" to partner.name, "name" to partner.name,
    "currencyISOCode" to partner.currency, "partnerID" to partner.id,
    "predefinedValues" to mapOf("amount" to amount, "params" to (params ?: state.services.additionalInfo[user to partner.id])),
    "isFavorite" to (partner.id in favourites()),
)

/** Saved lists (vehicles, accounts, payees) are JSON; a vehicle needs a plate and an ENC account its code. */
private fun checkAdditionalInfo(info: String) {
    val json = runCatching { Json.parseToJsonElement(info) }.getOrElse { fail(400, 400, "error_general", "additionalInfo") }
    (json as? JsonArray)?.forEach { item ->
        listOf("lpn", "Enc").forEach { key ->
            if (key in item.jsonObject && item.jsonObject[key]?.jsonPrimitive?.contentOrNull.isNullOrBlank()) fail(400, 400, "error_field_required", key)
        }
    }
}

private fun ticketValue(zone: ParkingZone, unit: String, quantity: Int, price: Double) =
    mapOf("id" to "${zone.id}-$unit", "quantity" to quantity, "value" to quantity.toDouble(), "unit" to unit, "price" to round2(price))

/** The ticket the parameters (articleId, companyId, lpn, quantity) ask for at [company]: its price and end. */
private fun Call.parkingTicket(company: Partner, parameters: Map<String, String?>): ParkingTicket {
    val city = state.services.parkingCities.firstOrNull { it.partner == company && parameters["companyId"] == company.id }
        ?: fail(400, 400, "error_general", "companyId")
    val article = parameters["articleId"].orEmpty()
    val zone = city.zones.firstOrNull { article.startsWith("${it.id}-") } ?: fail(400, 400, "error_general", "articleId")
    val quantity = parameters["quantity"]?.toIntOrNull()?.takeIf { it > 0 } ?: fail(400, 400, "error_general", "quantity")
    val plate = parameters["lpn"].orEmpty().trim().ifEmpty { fail(400, 400, "error_field_required", "lpn") }
    val (hours, price) = when (article.substringAfterLast('-')) {
        "h" -> if (quantity > zone.maxHours) fail(400, 400, "error_general", "quantity") else quantity to quantity * zone.pricePerHour
        "d" -> 24 * quantity to quantity * (zone.pricePerDay ?: fail(400, 400, "error_general", "articleId"))
        else -> fail(400, 400, "error_general", "articleId")
    }
    return ParkingTicket(user, zone, plate.uppercase(), round2(price), Instant.now().plus(Duration.ofHours(hours.toLong())))
}

private fun Call.encAccount(parameters: Map<String, String?>) =
    state.services.encAccounts[parameters["Enc"]?.trim()] ?: fail(400, PARTNER_INVALID_USER, "error_general", "Enc")
