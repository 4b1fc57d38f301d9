// API stand-in routes of the wallet's payment cards: the list, activation by a 9-character code, receipt, lock and
// unlock, the PIN (shown encrypted for the user's key, set encrypted for the server's), the name, spending limits,
// Google Pay provisioning data, and ordering a card (designs, delivery address, order, status). Tests seed cards with
// ApiState.addPaymentCard and move an order on through PaymentCard.delivery.
package com.dalvenix.stubs.server

import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.security.interfaces.RSAPublicKey
import java.security.spec.MGF1ParameterSpec
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** CardStatus codes. */
const val CARD_INACTIVE = 0
const val CARD_ACTIVE = 1
const val CARD_DENIAL = 4
const val CARD_CLOSED = 9

/** Delivery stages of a card (cardDeliveryStatus of GetCardsStatus). */
const val DELIVERY_VERIFICATION = 1
const val DELIVERY_PRODUCTION = 2
const val DELIVERY_IN_PROGRESS = 3
const val DELIVERY_RECEIVED = 4

/** CardExternalWalletStatus codes of a card's Google Pay state. */
const val EXTERNAL_WALLET_ENABLED = 1
const val EXTERNAL_WALLET_HAS_TOKEN = 2

class Address(val street: String?, val city: String?, val postalCode: String?, val country: String?) {
    fun json() = mapOf("street" to street, "city" to city, "postalCode" to postalCode, "country" to country)
    override fun toString() = listOfNotNull(street, city, postalCode, country).joinToString(", ")
}

/** A card of the wallet; until [connected] (ConnectCard with [activationCode], or CardReceived) it is an order on its way. */
class PaymentCard(val id: String, var user: User?, val activationCode: String, var name: String, val currency: String,
                  val design: String = "standard") {
    val bin = "535510"
    val last4 = randomDigits(4)
    val expiry: YearMonth = YearMonth.now().plusYears(4)
    var status = CARD_INACTIVE
    var connected = false
    var delivery = DELIVERY_IN_PROGRESS
    var address: Address? = null
    var pin = randomDigits(4)
    var googlePayToken = false
    /** Daily and monthly limit per limit type. */
    val limits = linkedMapOf("atm" to doubleArrayOf(500.0, 2000.0), "pos" to doubleArrayOf(2000.0, 10000.0),
        "ecommerce" to doubleArrayOf(2000.0, 10000.0), "moto" to doubleArrayOf(500.0, 2000.0))
    /** Payments made with the card, by limit type. */
    val payments = mutableListOf<Pair<String, Transaction>>()
    val nameOnCard get() = user?.let { "${it.firstName} ${it.lastName}".uppercase() }.orEmpty()

    /** What payments of [limitType] took since [start], in the card's currency. */
    fun used(limitType: String, start: LocalDate) = round2(-payments.filter { (type, payment) ->
        type == limitType && !payment.time.isBefore(start.atStartOfDay(ZoneOffset.UTC).toInstant())
    }.sumOf { it.second.amount })
}

/** A card waiting for activation by its activation code, the user's own order when [user] is given. */
fun ApiState.addPaymentCard(user: User? = null, currency: String = user?.defaultCurrency ?: "EUR", name: String = "Dalvenix card") =
    PaymentCard(UUID.randomUUID().toString(), user, activationCode(), name, currency).also { paymentCards += it }

/** Pays [amount] at [merchant] with [card] within its [limitType] limits (as a card-secure approval or a test does). */
fun ApiState.payWithCard(card: PaymentCard, limitType: String, amount: Double, currency: String, merchant: String): Transaction {
    val user = card.user?.takeIf { card.connected && card.status == CARD_ACTIVE } ?: fail(400, 10124, "error_general")
    val charged = convert(amount, currency, card.currency)
    val limit = card.limits[limitType] ?: fail(400, 400, "error_general", limitType)
    val today = LocalDate.now(ZoneOffset.UTC)
    if (card.used(limitType, today) + charged > limit[0] || card.used(limitType, today.withDayOfMonth(1)) + charged > limit[1]) {
        fail(400, 10124, "error_general", "limit")
    }
    return debit(user, card.currency, charged, 0.0, CARD_PAYMENT, 10084).also {
        it.cardId = card.id
        it.description = merchant
        card.payments += limitType to it
    }
}

/** The key new card PINs are encrypted for. */
private val pinKey = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
private val random = SecureRandom()

private fun activationCode() = (1..9).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")

internal fun ApiServer.paymentCardRoutes() {
    // The user's cards, then the offer of a new one (activation by code offered: activeCard; ordering one, while there
    // are designs to order: cardOrder) or the note that he has the most he may.
    route("GET", "api/v2/Card/GetCards", authorized = true) {
        val cards = state.paymentCards.filter { it.user == user && it.status != CARD_CLOSED }
        val max = state.maxPaymentCards
        val last = if (cards.size < max) mapOf("cardScreenType" to 1, "cardLogoUrl" to logo("standard"),
            "newCard" to mapOf("maxCardNumber" to max, "activeCard" to true, "cardOrder" to state.cardDesigns.isNotEmpty()))
        else mapOf("cardScreenType" to 4, "cardLogoUrl" to logo("standard"), "maxNumberOfCards" to mapOf("maxCardNumber" to max))
        mapOf("personalInfoStatus" to user.personalInfoStatus, "cards" to cards.map { cardJson(it) } + listOf(last))
    }
    // The code of a card on its way to the user, or of a card nobody has yet; joinType 1 scan, 2 typed.
    route("POST", "api/v2/Card/ConnectCard", authorized = true) {
        if (intOrNull("joinType") !in setOf(1, 2)) fail(400, 400, "error_general", "joinType")
        if (user.personalInfoStatus != 1) fail(400, 10100, "error_general")
        val code = string("connectionCode").filter { it.isLetterOrDigit() }.uppercase()
        val card = state.paymentCards.firstOrNull {
            it.activationCode == code && !it.connected && (it.user == null || it.user == user) && stringOrNull("cardID").let { id -> id == null || id == it.id }
        } ?: fail(400, 400, "error_general", "connectionCode")
        if (card.user == null && state.paymentCards.count { it.user == user && it.status != CARD_CLOSED } >= state.maxPaymentCards) {
            fail(400, 400, "error_general", "maxCardNumber")
        }
        card.user = user
        card.connected = true
        card.status = CARD_ACTIVE
        card.delivery = DELIVERY_RECEIVED
        cardJson(card)
    }
    route("POST", "api/Card/CardReceived", authorized = true) {
        signedBody()
        val card = card(string("cardID"), connected = false)
        if (card.delivery != DELIVERY_IN_PROGRESS) fail(400, 400, "error_general")
        card.delivery = DELIVERY_RECEIVED
        card.connected = true
        card.status = CARD_ACTIVE
        Unit
    }
    route("POST", "api/Card/ChangeCardStatus", authorized = true) {
        signedBody()
        val card = card(string("cardID"))
        val status = intOrNull("newCardStatus")?.takeIf { it == CARD_ACTIVE || it == CARD_DENIAL } ?: fail(400, 400, "error_general", "newCardStatus")
        if (card.status == CARD_CLOSED) fail(400, 400, "error_general")
        card.status = status
        Unit
    }
    // {"CardID","Pin"} encrypted with RSA-OAEP (SHA-256, MGF1 SHA-256) for the user's registered key.
    route("POST", "api/Card/GetPin", authorized = true) {
        signedBody()
        val card = card(string("cardID"))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
            init(Cipher.ENCRYPT_MODE, user.publicKey, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        }
        val pin = """{"CardID":"${card.id}","Pin":"${card.pin}"}"""
        mapOf("mobileEncryptedPin" to Base64.getEncoder().encodeToString(cipher.doFinal(pin.toByteArray())))
    }
    // A new PIN comes as {"CardID","Pin"} encrypted with RSA-OAEP (SHA-256, MGF1 SHA-256, as GetPin) for the key whose modulus this gives.
    route("GET", "api/Card/GetSetPinEncryptionModulus", authorized = true) {
        mapOf("modulus" to Base64.getEncoder().encodeToString((pinKey.public as RSAPublicKey).modulus.toByteArray()))
    }
    route("POST", "api/Card/SetPin", authorized = true) {
        signedBody()
        val card = card(string("cardID"))
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
            init(Cipher.DECRYPT_MODE, pinKey.private, OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT))
        }
        val pin = runCatching { Json.parseToJsonElement(String(cipher.doFinal(Base64.getDecoder().decode(string("mobileEncryptedPin"))))).jsonObject }
            .getOrNull()?.takeIf { it["CardID"]?.jsonPrimitive?.content == card.id }?.get("Pin")?.jsonPrimitive?.content
        card.pin = pin?.takeIf { it.matches(Regex("\\d{4}")) } ?: fail(400, 400, "error_general", "mobileEncryptedPin")
        Unit
    }
    route("POST", "api/v2/Card/SetName", authorized = true) {
        card(string("cardID"), connected = null).name = string("name").trim().ifEmpty { fail(400, 400, "error_field_required", "name") }
        Unit
    }
    route("GET", "api/Limit/GetLimitAsync", authorized = true) {
        val card = card(query("cardRowID"))
        val today = LocalDate.now(ZoneOffset.UTC)
        fun entry(type: String, daily: Double, monthly: Double) =
            mapOf("currencyISOCode" to card.currency, "dailyAmount" to daily, "limitTypeName" to type, "monthlyAmount" to monthly)
        mapOf(
            "dailyTraffic" to card.limits.keys.map { entry(it, card.used(it, today), card.used(it, today.withDayOfMonth(1))) },
            "limits" to card.limits.map { (type, limit) -> entry(type, limit[0], limit[1]) },
            "maxLimits" to state.cardMaxLimits.map { (type, max) -> entry(type, state.convert(max[0], "EUR", card.currency), state.convert(max[1], "EUR", card.currency)) },
        )
    }
    // A limit stays within the highest one, and the daily one within the monthly one.
    route("POST", "api/Limit/UpdateLimitAmountAsync", authorized = true) {
        val card = card(string("cardRowId"))
        val type = string("limitTypeName")
        val limit = card.limits[type] ?: fail(400, 400, "error_general", "limitTypeName")
        if (string("currencyISOCode") != card.currency) fail(400, 400, "error_general", "currencyISOCode")
        val max = state.cardMaxLimits.getValue(type).map { state.convert(it, "EUR", card.currency) }
        val (daily, monthly) = double("dailyAmount") to double("monthlyAmount")
        if (daily < 0 || daily > monthly || daily > max[0] || monthly > max[1]) fail(400, 400, "limit_exceeded_message")
        limit[0] = daily
        limit[1] = monthly
        Unit
    }
    // The issuer's push-provisioning data for the card (opaque to the app, handed to tap-and-pay).
    route("POST", "api/ExternalCardWallet/AddCardToGooglePay", authorized = true) {
        val card = card(query("cardGuid"))
        if (card.status != CARD_ACTIVE) fail(400, 400, "error_general")
        card.googlePayToken = true
        val encode = { text: String -> Base64.getEncoder().encodeToString(text.toByteArray()) }
        mapOf("msgId" to UUID.randomUUID().toString(), "status" to "OK", "errorDescription" to null,
            "digitizationDataBase64" to encode("""{"cardId":"${card.id}","last4":"${card.last4}"}"""),
            "digitizationDataCardInfo" to mapOf("encryptedData" to encode("${card.bin}${card.last4}|${card.expiry}|${card.nameOnCard}"),
                "publicKeyFingerprint" to sha1Hex(card.id), "encryptedKey" to encode(randomToken()), "oaepHashingAlgorithm" to "SHA256"),
            "digitizationDataTAV" to encode("TAV|${card.id}"))
    }

    route("GET", "api/Card/GetCardsForOrder", authorized = true) {
        state.cardDesigns.map { mapOf("cardTypeRowID" to it, "cardDesignUrl" to logo(it), "termsAndConditions" to "${baseUrl}terms/card?design=$it") }
    }
    route("GET", "terms/card") { html("Card terms and conditions", "Terms of the ${query("design")} card.") }
    route("GET", "api/Card/GetDefaultAddressForOrder", authorized = true) {
        if (query("cardTypeRowID") !in state.cardDesigns) fail(400, 400, "error_general", "cardTypeRowID")
        (state.deliveryAddresses[user] ?: Address(null, null, null, null)).json()
    }
    // A verified user's card goes to production at once; another's waits for his verification.
    route("POST", "api/Card/OrderCard", authorized = true) {
        signedBody()
        val design = string("cardTypeRowID").takeIf { it in state.cardDesigns } ?: fail(400, 400, "error_general", "cardTypeRowID")
        val (street, city, postalCode, country) = listOf("street", "city", "postalCode", "country").map { name ->
            string(name).trim().ifEmpty { fail(400, 400, "error_field_required", name) }
        }
        if (state.paymentCards.count { it.user == user && it.status != CARD_CLOSED } >= state.maxPaymentCards) fail(400, 400, "error_general")
        val address = Address(street, city, postalCode, country).also { state.deliveryAddresses[user] = it }
        PaymentCard(UUID.randomUUID().toString(), user, activationCode(), "Dalvenix card", user.defaultCurrency, design).also {
            it.address = address
            it.delivery = if (user.personalInfoStatus == 1) DELIVERY_PRODUCTION else DELIVERY_VERIFICATION
            state.paymentCards += it
        }
        Unit
    }
    // status: 1 nothing ordered, 2 an order waits for the verification, 3 cards to show.
    route("GET", "api/Card/GetCardsStatus", authorized = true) {
        val cards = state.paymentCards.filter { it.user == user && it.status != CARD_CLOSED }
        mapOf(
            "verificationStatus" to user.personalInfoStatus,
            "myCards" to cards.map {
                mapOf("cardID" to it.id, "cardStatus" to it.status, "cardDeliveryStatus" to it.delivery, "cardDesignUrl" to logo(it.design),
                    "myCardDeliveryInfo" to (it.address ?: Address(null, null, null, null)).json(),
                    "infoOnCard" to it.takeIf { c -> c.delivery >= DELIVERY_IN_PROGRESS }?.let { c ->
                        mapOf("nameOnCard" to c.nameOnCard, "bin" to c.bin, "last4Digits" to c.last4,
                            "expiryDate" to c.expiry.monthValue * 100 + c.expiry.year % 100)
                    },
                    "displayContactlessInfo" to it.connected)
            },
            "status" to when {
                cards.isEmpty() -> 1
                cards.any { it.delivery == DELIVERY_VERIFICATION } -> 2
                else -> 3
            },
        )
    }
}

/** The user's card [id]; [connected] null takes it either way. */
private fun Call.card(id: String, connected: Boolean? = true) =
    state.paymentCards.firstOrNull { it.id == id && it.user == user && (connected == null || it.connected == connected) } ?: fail(404, 404, "error_general", "cardID")

private fun Call.logo(design: String) = "${baseUrl}images/cards/$design.png"

/** A CardResponse: an active card, or an order in progress (deliveryStatus 1 received, 2 in production, 3 on its way, 4 verification rejected). */
private fun Call.cardJson(card: PaymentCard): Map<String, Any?> {
    val info = mapOf("nameOnCard" to card.nameOnCard, "bin" to card.bin, "last4Digits" to card.last4,
        "expiryDate" to card.expiry.atEndOfMonth().atStartOfDay().toString())
    return if (card.connected) mapOf("cardScreenType" to 3, "cardLogoUrl" to logo(card.design), "activeCard" to mapOf(
        "displayContactlessInfo" to true, "infoOnCard" to info, "name" to card.name, "cardID" to card.id, "cardStatus" to card.status,
        "currencyISOCode" to card.currency,
        "addToExternalCardWalletEnabled" to if (card.googlePayToken) EXTERNAL_WALLET_HAS_TOKEN else EXTERNAL_WALLET_ENABLED))
    else mapOf("cardScreenType" to 2, "cardLogoUrl" to logo(card.design), "orderInProgress" to mapOf(
        "deliveryStatus" to when (card.delivery) {
            DELIVERY_RECEIVED -> 1
            DELIVERY_IN_PROGRESS -> 3
            else -> if (user.personalInfoStatus == 2) 4 else 2
        },
        "address" to card.address?.toString().orEmpty(), "infoOnCard" to info.takeIf { card.delivery >= DELIVERY_IN_PROGRESS },
        "name" to card.name, "cardID" to card.id))
}
