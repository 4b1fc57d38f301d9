// The API stand-in's state of services, pay codes, loyalty cards and verification (ApiState.services): partners and
// what each user keeps at them (favourites, the additional info the app saves: vehicles, ENC accounts, payees,
// accepted terms), parking cities and tickets, ENC accounts, cash pots, templates, in-app and Binance orders, partner
// card orders, loyalty cards, merchants' pay codes, verification requests and the files the app uploads.
// Tests seed it and read it back (addPartner, addParkingCity, addPayCode, storage...).
package com.dalvenix.stubs.server

import java.time.Instant
import java.util.UUID

/**
 * A partner: [screenName] is the app's ServiceScreenName (walletScreenName); it is listed under [group] of
 * [master] ("" the top level; a MasterPartner's id lists its own partners), and nowhere when [group] is null.
 */
class Partner(val id: String, var name: String, var screenName: String, var currency: String = "EUR",
              var group: String? = "Services", var master: String = "") {
    var description = ""
    /** Empty: offered in every territory. */
    var territories = emptySet<String>()
    /** Listed before registration (GetPartnersByGroupPublic). */
    var public = true
    var minAmount = 1.0
    var maxAmount = 1000.0
    var outOfService = false
    /** The payment parameters it asks for, e.g. "username", "oib", "email" (partnerPaymentParameterNames). */
    var parameterNames = listOf<String>()
    var disclaimer: String? = null
    /** Coupons: the values on sale. */
    var denominations = listOf<Double>()
    /** A prize on a user's first payment to it (GetFirstPartnerPayoutPrizeInfo), none when null. */
    var firstPaymentPrize: Double? = null
    /** Its card order offer (ACMCCardOrder): the country cards go to, the accounts users verify with. */
    var cardOrderCountry: String? = null
    val accounts = mutableListOf<PartnerAccount>()
    var cashPot: CashPot? = null
    /** InAppPay: what its checkout page asks for. */
    var checkoutAmount = 10.0
}

class PartnerAccount(val username: String, val email: String, val firstName: String, val lastName: String, val countryName: String)

class CardOrder(val user: User, val partnerId: String, val country: String, val address: String, val city: String,
                val zipCode: String, val time: Instant = Instant.now()) {
    var status = 1
}

/** Deposits of at least [minDeposit] since the last draw take part in the draw of [amount]. */
class CashPot(var amount: Double, var minDeposit: Double, var rules: List<Pair<String, String>> = emptyList()) {
    val draws = mutableListOf<CashPotDraw>()
}

class CashPotDraw(val time: Instant, val participants: List<User>, val winner: User?)

/** A parking city is a partner (its companyID) with zones; a zone is found by a coordinate box (GetParkingZone). */
class ParkingCity(val partner: Partner, val zones: List<ParkingZone>)

/** Tickets of 1 to [maxHours] hours at [pricePerHour], and day tickets when [pricePerDay] is set. */
class ParkingZone(val id: String, val name: String, val pricePerHour: Double, val maxHours: Int = 8,
                  val pricePerDay: Double? = null, val x: ClosedRange<Double>? = null, val y: ClosedRange<Double>? = null,
                  val color: String = "#2E7D32")

class ParkingTicket(val user: User, val zone: ParkingZone, val plate: String, val price: Double, val end: Instant)

class EncAccount(var balance: Double, var minTransactionAmount: Double = 5.0)

/** A saved payment (GetTransactionTemplate): the partner with its amount and parameters. */
class Template(val partnerId: String, val amount: Double?, val params: String? = null)

class InAppOrder(val id: String, val partner: Partner, val amount: Double, val validUntil: Instant) {
    var status = "open"
    var transactionId: String? = null
}

class BinanceOrder(val id: String, val user: User, val partner: Partner, val cryptoAmount: Double, val crypto: String,
                   val fiatAmount: Double, val fiat: String) {
    var transactionId: String? = null
}

class LoyaltyCardType(val id: Long, val name: String, val color: String)

class LoyaltyCard(val id: String, val user: User, var name: String, var code: String, var codeType: String?, var typeId: Long?)

/**
 * A code a merchant made: [type] is ReadCode's codeType (1 with an amount, 3 the payer enters it, 4 a reward paid to
 * the reader, 6 an amount payable in another currency); [id] is what the QR code holds (also as a link's last part).
 */
class PayCode(val id: String, val merchant: User, val type: Int, val currency: String, var amount: Double?, val description: String?) {
    var payer: User? = null
    var paid = false
    /** What SetCodeAmount set for the payer. */
    var payerAmount: Double? = null
    var payerCurrency: String? = null
}

/** A profile verification: its code, then what CompleteProfileVerification sent. */
class VerificationRequest(val id: String, val user: User, val code: String) {
    var completed: Map<String, Any?>? = null
}

class ServiceState {
    val partners = linkedMapOf<String, Partner>()
    val favourites = HashMap<User, MutableSet<String>>()
    /** What UpdatePartnerAdditionalInfo saved, by user and partner id: GetPartnerDetail's predefinedValues.params. */
    val additionalInfo = HashMap<Pair<User, String>, String>()
    val parkingCities = mutableListOf<ParkingCity>()
    val parkingTickets = mutableListOf<ParkingTicket>()
    /** By ENC code. */
    val encAccounts = HashMap<String, EncAccount>()
    val templates = HashMap<String, Template>()
    val inAppOrders = HashMap<String, InAppOrder>()
    val binanceOrders = HashMap<String, BinanceOrder>()
    /** What one unit of each crypto currency is worth in EUR. */
    val cryptoRates = linkedMapOf("BTC" to 60000.0, "ETH" to 3000.0, "USDT" to 0.92)
    val cardOrders = mutableListOf<CardOrder>()
    var cardOrderLimit = 1
    val loyaltyCardTypes = mutableListOf(LoyaltyCardType(1, "Bonus Club", "#C62828"), LoyaltyCardType(2, "Fresh Market", "#1565C0"))
    val loyaltyCards = mutableListOf<LoyaltyCard>()
    val payCodes = linkedMapOf<String, PayCode>()
    /** The payer's fee on a code's amount. */
    var payCodeFee = FeeRule()
    /** The PEP answer per user (SubmitPep). */
    val pep = HashMap<User, Boolean>()
    val verifications = HashMap<String, VerificationRequest>()
    /** Uploaded files by path (PUT/GET storage/<path>). */
    val storage = HashMap<String, ByteArray>()
    /** Documents per country the verification offers: name, back side, OCR, documentType. */
    val documents = mutableListOf(DocumentOption("ID card", true, true, 7), DocumentOption("Passport", false, false, 6))

    fun addPartner(id: String, name: String, screenName: String, currency: String = "EUR", group: String? = "Services",
                   master: String = "") = Partner(id, name, screenName, currency, group, master).also { partners[id] = it }

    /** A parking city: its company is a partner that no list shows. */
    fun addParkingCity(companyId: String, name: String, vararg zones: ParkingZone) =
        ParkingCity(addPartner(companyId, name, "Parking", group = null), zones.toList()).also { parkingCities += it }

    fun addPayCode(merchant: User, amount: Double?, currency: String = "EUR", description: String? = null,
                   type: Int = if (amount == null) 3 else 1) =
        PayCode(UUID.randomUUID().toString().replace("-", "").take(16).uppercase(), merchant, type, currency, amount, description)
            .also { payCodes[it.id] = it }
}

class DocumentOption(val name: String, val hasBackSide: Boolean, val hasOcr: Boolean, val type: Int)
