// The in-memory state of the API stand-in (ApiServer): users with their tokens, wallets and transactions, and the
// reference data the API serves (currencies and rates, territories, languages, transaction methods, fees, limits,
// locations). Tests seed it and read it back through plain calls and properties (addUser, addLocation, users...).
package com.dalvenix.stubs.server

import java.security.MessageDigest
import java.security.PublicKey
import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.UUID

enum class UserStatus { ACTIVE, BLOCKED, DEACTIVATED }

class User(
    var phone: String,
    var email: String?,
    var firstName: String,
    var lastName: String,
    /** The app's applicationId, sent as client_id. */
    var applicationId: String,
    var clientSecret: String,
    /** SHA-1 hex of the PIN, as the app sends it. */
    var pinHash: String,
    /** Verifies the user's signed bodies. */
    var publicKey: PublicKey?,
    var personalInfoStatus: Int,
    var defaultCurrency: String,
    var territory: String,
) {
    var status = UserStatus.ACTIVE
    var unsuccessfulLogins = 0
    var cardStatus = 0
    var deviceId: String? = null
    /** Balance per currency ISO code, one entry per currency wallet. */
    val wallets = linkedMapOf<String, Double>()
    /** A card payment waiting for the user's confirmation, handed out by GetAllActiveCurrenciesForUser. */
    var authTransactionId: String? = null
    /** The id referrer lists show (GetMyReferrers userID). */
    val id = UUID.randomUUID().toString()
    var cultureName: String? = null
    /** Phone numbers this user invited: he is their referrer when they register. */
    val invited = mutableSetOf<String>()
    var referrer: User? = null
    /** Whether recovering the account on a new device asks for a face check (FaceComparison). */
    var faceCheckOnRecovery = false
    /** The virtual IBAN's status code (GetVirtualIbanBankAccountData); the IBAN itself is shown to verified users. */
    var virtualIbanStatus: Int? = null
    /** The profile's verification codes of GetProfile (profileStatus, profileStatusInformation); null: not sent. */
    var profileStatus: Int? = null
    var profileStatusInformation: Int? = null
    /** The push token the app registered (UpdateFcmID). */
    var fcmId: String? = null
}


/**
 * A new phone (registration, [user] null) or an existing user on a new device (recovery) on its way to a PIN:
 * the keys the app made for it and the codes sent. [faceAction] is the face check's FaceComparisonActionEnum
 * code while one is asked for (2 start, 3 waiting for the service, 1 confirmed), else null.
 */
class Enrolment(val applicationId: String, val secretKey: String, val publicKey: PublicKey, var phone: String?,
                val email: String?, val user: User?) {
    var smsCode: String? = null
    var emailCode: String? = null
    var wrongCodes = 0
    var phoneVerified = false
    var emailVerified = false
    var faceAction: Int? = null
    var faceCode: String? = null
}

/** A home feed item; [territories] empty shows it everywhere, [affiliate] only while the affiliate programme is on. */
class FeedEntry(val title: String, val subtitle: String, val url: String, val walletType: Int = 0,
                val territories: Set<String> = emptySet(), val affiliate: Boolean = false, val partnerId: String? = null)

class Token(val value: String, val user: User, val refresh: Boolean, val expires: Instant)

/** One movement of money on one wallet: [amount] is negative when it leaves; [type] is the list's transaction type. */
class Transaction(val id: String, val user: User, val type: Int, val currency: String, val amount: Double, val time: Instant) {
    /** The other party's phone number (transfers), shown and filtered by. */
    var phoneNumber: String? = null
    var description: String? = null
    var note: String? = null
    var fee = 0.0
    /** The card it was made with (the list's card filter). */
    var cardId: String? = null
    /** 1 without a document, 2 invoice, 3 statement. */
    var documentType = 3
    /** An EasyPay pay-out's EasyPayCancellationInfo status: 2 cash not collected yet (cancellable), 9 cancellation asked. */
    var easyPayStatus: Int? = null
    /** The partner paid (partner payments), and the coupon bought from it, as SendTransaction answered it. */
    var partnerId: String? = null
    var coupon: Map<String, Any?>? = null
}

/** [eurValue]: what one unit is worth in EUR; [minAmount]/[maxAmount]: the top-up bounds of Settings. */
class CurrencyInfo(var eurValue: Double, var minAmount: Double, var maxAmount: Double)

/** [dialCode]: the phone prefix (digits) that places a new user here. */
class Territory(var name: String, var cultureName: String, val methods: MutableList<TransactionMethod>, val dialCode: String = "") {
    var active = true
    var customerSupportPhone: String? = null
    var disablePersonTransactions = false
}

class Language(val cultureName: String, val languageName: String, val flagCountry: String)

class TransactionMethod(val code: Int, val describeCode: String?, val currencies: List<MethodCurrency>) {
    var oneTimeDigitCodeEnabled = false
    var isNew = false
    var checkTransactionRequirements = false
}

class MethodCurrency(val isoCode: String, val min: Double, val max: Double, val minVerified: Double, val maxVerified: Double)

/** A fee of [percent] of the amount plus [fixed], at least [min]; [discountPercent] comes off that. */
class FeeRule(val percent: Double = 0.0, val fixed: Double = 0.0, val min: Double = 0.0,
              val discountPercent: Double = 0.0, val discountNote: String? = null) {
    fun full(amount: Double) = round2(maxOf(min, amount * percent / 100 + fixed))
    fun discounted(amount: Double) = round2(full(amount) * (1 - discountPercent / 100))
}

/** Limits per transaction type, in the currency asked for; no daily limit when [daily] is null. */
class LimitRule(val daily: Double?, val monthly: Double)

class Location(
    val id: Long, val lat: Double, val lng: Double, val partnerName: String, val addressLine: String,
    val postCodeAndCity: String, val workingHours: String, val imageUrl: String? = null,
    val payment: Boolean = true, val payout: Boolean = true, val atm: Boolean = false,
    val card: Boolean = false, val abon: Boolean = false, val active: Boolean = true,
) {
    /** When it last changed: GetLocations pages by it. */
    var updated: Instant = Instant.EPOCH
}

class ApiState {
    val users = mutableListOf<User>()
    val tokens = HashMap<String, Token>()
    val transactions = mutableListOf<Transaction>()
    val currencies = linkedMapOf(
        "EUR" to CurrencyInfo(1.0, 5.0, 1000.0),
        "USD" to CurrencyInfo(0.92, 5.0, 1000.0),
        "CHF" to CurrencyInfo(1.05, 5.0, 1000.0),
        "PLN" to CurrencyInfo(0.23, 20.0, 4000.0),
    )
    val languages = mutableListOf(
        Language("en-GB", "English", "GB"), Language("de-DE", "Deutsch", "DE"), Language("hr-HR", "Hrvatski", "HR"),
    )
    /** By country code. */
    val territories = linkedMapOf(
        "AT" to Territory("Österreich", "de-AT", defaultMethods("EUR"), "43"),
        "DE" to Territory("Deutschland", "de-DE", defaultMethods("EUR"), "49"),
        "HR" to Territory("Hrvatska", "hr-HR", defaultMethods("EUR"), "385"),
        "PL" to Territory("Polska", "pl-PL", defaultMethods("PLN"), "48"),
    )
    /** The app's own fees by fee type; a type without a rule is free. */
    val fees = HashMap<Int, FeeRule>()
    /** Partner fees by partner id. */
    val partnerFees = HashMap<String, FeeRule>()
    /** By limit type (6 cash, 9 ATM, 10 bank); a type without a rule has [defaultLimit]. */
    val limits = HashMap<Int, LimitRule>()
    var defaultLimit = LimitRule(1000.0, 5000.0)
    val locations = linkedMapOf<Long, Location>()
    /** What the translation service's export serves: strings by name, per locale ("en", "hr"…). */
    val translations = linkedMapOf<String, MutableMap<String, String>>()
    /** Registrations and recoveries under way, by the application id they handed out. */
    val enrolments = HashMap<String, Enrolment>()
    /** What the stand-in "sent": the last code per phone number and per e-mail address, read as a user reads it. */
    val sms = HashMap<String, String>()
    val emails = HashMap<String, String>()
    val feed = mutableListOf<FeedEntry>()
    val reviews = mutableListOf<Pair<User, String>>()
    /** SaveMarketingInfo's requests: uniqueInstallationID, fcmID, campaign, source, medium. */
    val marketingInfo = mutableListOf<Map<String, String?>>()
    /** Transactions by the key of their document's URL (GetTransactionDocument). */
    val documents = HashMap<String, Transaction>()
    /** Cash top-ups and payouts waiting at a partner, by id; ATM payout codes too. */
    /** How long a payment or payout code is valid. */
    var codeValidity: Duration = Duration.ofMinutes(30)

    var useIdentityServer = false
    var referralPromotionActive = false
    var enableAffiliate = false
    var showClosestLocations: Boolean? = true
    /** Update prompt of Settings: null none, > 0 optional for that many days, <= 0 forced; only to apps older than [latestAppVersion] when set. */
    var forceUpdateDays: Int? = null
    var latestAppVersion: String? = null
    /** What CheckFaceComparisonStatus answers once a face video was sent: 1 confirmed, 2 start again, 4 manual review. */
    var faceComparisonOutcome = 1
    /** Wrong SMS or e-mail codes in a row before the entry limit. */
    var maxCodeAttempts = 3
    var videoVerificationCodeLength = 6
    var accessTokenLifetime: Duration = Duration.ofHours(1)
    var refreshTokenLifetime: Duration = Duration.ofDays(30)
    /** Wrong PINs in a row before the user is blocked. */
    var maxLoginAttempts = 3
    /** Services, pay codes, loyalty cards, verification and uploaded files. */
    val services = ServiceState()

    // Money and cards (CreditCardRoutes, PaymentCardRoutes, TopUpRoutes, PayoutRoutes, TransferRoutes).
    /** Saved credit cards (the first top-up with a new card saves it); [maxCreditCards] before adding more is refused. */
    val creditCards = mutableListOf<CreditCard>()
    var maxCreditCards = 5
    /** The amount GetCreditCardPaymentMethods suggests for a new card's first top-up, in the user's default currency. */
    var newCardTopUpAmount = 10.0
    /** Card, voucher and cash payments waiting for the user's approval (addAuthOperation). */
    val authOperations = mutableListOf<AuthOperation>()
    var questionnaire = defaultQuestionnaire()
    /** The answer ids each user chose, with the questionnaire id they answered. */
    val questionnaireAnswers = HashMap<User, Pair<String, Set<String>>>()
    /** The wallet's payment cards, those waiting for activation included (addPaymentCard, OrderCard). */
    val paymentCards = mutableListOf<PaymentCard>()
    var maxPaymentCards = 2
    /** Card designs one may order (cardTypeRowID). */
    val cardDesigns = mutableListOf("standard")
    /** Highest daily and monthly amounts per card limit type. */
    val cardMaxLimits = linkedMapOf("atm" to doubleArrayOf(1000.0, 5000.0), "pos" to doubleArrayOf(5000.0, 20000.0),
        "ecommerce" to doubleArrayOf(5000.0, 20000.0), "moto" to doubleArrayOf(1000.0, 5000.0))
    /** The last delivery address of each user's card order. */
    val deliveryAddresses = HashMap<User, Address>()
    /** Top-up vouchers by code (addVoucher). */
    val vouchers = linkedMapOf<String, Voucher>()
    /** Codes to pay in or out at a shop, an ATM or an EasyPay point, and online payments waiting for their page. */
    val paymentCodes = mutableListOf<PaymentCode>()
    val webPayments = HashMap<String, WebPayment>()
    /** Each user's wallet code (GetWalletCode), made on first request. */
    val walletCodes = HashMap<User, String>()
    /** Money sent to numbers without a user, by the number's digits. */
    val pendingTransfers = HashMap<String, MutableList<Transaction>>()
    /** What an affiliate earns per invited user who completes his first transaction, in EUR. */
    var affiliatePrize = 5.0
    /** The IBAN each user last paid out to. */
    val payoutIbans = HashMap<User, String>()
    /** The company account that bank transfers top up through (GetDalvenixBankAccountData). */
    var bankIban = "HR1210010051863000160"
    var oneTimeCodeMinutes = 5
    var paymentCodeMinutes = 30

    /** A registered user with [pin] and a wallet per entry of [balances]; the first currency is the default one. */
    fun addUser(
        phone: String,
        pin: String,
        balances: Map<String, Double> = mapOf("EUR" to 0.0),
        publicKey: PublicKey? = null,
        email: String? = null,
        firstName: String = "Test",
        lastName: String = "User",
        personalInfoStatus: Int = 1,
        territory: String = "DE",
    ): User = User(
        phone, email, firstName, lastName, UUID.randomUUID().toString(), randomToken(), sha1Hex(pin), publicKey,
        personalInfoStatus, balances.keys.firstOrNull() ?: "EUR", territory,
    ).also {
        it.wallets.putAll(balances)
        it.wallets.putIfAbsent(it.defaultCurrency, 0.0)
        users += it
    }

    /** Adds or replaces a location; it counts as changed now, so the next sync fetches it. */
    fun addLocation(location: Location) = location.also {
        it.updated = maxOf(Instant.now(), (locations.values.maxOfOrNull { l -> l.updated } ?: Instant.EPOCH).plusMillis(1))
        locations[it.id] = it
    }

    fun userByPhone(phone: String?) = users.firstOrNull { digits(it.phone) == digits(phone) }

    fun userByEmail(email: String?) = users.firstOrNull { email != null && it.email.equals(email.trim(), ignoreCase = true) }

    /** Starts a registration or recovery with the public key the app sent. */
    fun enrol(publicKey: PublicKey, phone: String?, email: String?, user: User?) =
        Enrolment(UUID.randomUUID().toString(), randomToken(), publicKey, phone, email, user).also { enrolments[it.applicationId] = it }

    /** A new 4-digit code to the enrolment's phone, or its e-mail address; wrong tries start again. */
    fun sendCode(enrolment: Enrolment, byEmail: Boolean = false) {
        val code = "%04d".format(random.nextInt(10000))
        enrolment.wrongCodes = 0
        if (byEmail) emails[enrolment.email!!] = code.also { enrolment.emailCode = it }
        else sms[enrolment.phone!!] = code.also { enrolment.smsCode = it }
    }

    fun userByClient(clientId: String?, clientSecret: String? = null) =
        users.firstOrNull { it.applicationId == clientId && (clientSecret == null || it.clientSecret == clientSecret) }

    /** The user of an "Authorization: <scheme> <access token>" header, while the token is valid. */
    fun userOf(authorization: String?): User? = tokens[authorization?.substringAfterLast(' ')]
        ?.takeIf { !it.refresh && it.expires.isAfter(Instant.now()) && it.user.status == UserStatus.ACTIVE }?.user

    /** An access and a refresh token, JWTs whose payload holds personalInfoStatus and exp (in seconds). */
    fun issueTokens(user: User): Pair<Token, Token> {
        val now = Instant.now()
        fun token(refresh: Boolean, expires: Instant): Token {
            val payload = """{"sub":"${user.applicationId}","personalInfoStatus":${user.personalInfoStatus},"exp":${expires.epochSecond}}"""
            val value = listOf("""{"alg":"RS256","typ":"JWT"}""", payload).joinToString(".") {
                Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray())
            } + "." + randomToken()
            return Token(value, user, refresh, expires).also { tokens[value] = it }
        }
        return token(false, now + accessTokenLifetime) to token(true, now + refreshTokenLifetime)
    }

    /**
     * Checks a PIN hash: null when it is right, else the token error ("invalid_grant", "app_deactivated"). A deactivated
     * app is told so once, at a login with the right PIN, which activates it again: the app then drops its biometric
     * keys and restarts (EnterPinAppDeactivatedActivity's Continue), and its next login goes in.
     */
    fun checkPin(user: User, pinHash: String?): String? = when {
        user.status == UserStatus.DEACTIVATED -> "app_deactivated".also {
            if (pinHash.equals(user.pinHash, ignoreCase = true)) user.status = UserStatus.ACTIVE
        }
        user.status == UserStatus.BLOCKED -> "invalid_grant"
        pinHash.equals(user.pinHash, ignoreCase = true) -> null.also { user.unsuccessfulLogins = 0 }
        else -> "invalid_grant".also {
            user.unsuccessfulLogins++
            if (remainingLogins(user) == 0) user.status = UserStatus.BLOCKED
        }
    }

    fun remainingLogins(user: User) = maxOf(0, maxLoginAttempts - user.unsuccessfulLogins)

    /** The user of a valid refresh token of [clientId]; the token is used up. */
    fun useRefreshToken(clientId: String?, refreshToken: String?): User? =
        tokens[refreshToken]?.takeIf { it.refresh && it.user.applicationId == clientId && it.expires.isAfter(Instant.now()) }
            ?.also { tokens.remove(it.value) }?.user?.takeIf { it.status == UserStatus.ACTIVE }

    /** [amount] of [from] in [to], at the rates of [currencies]. */
    fun convert(amount: Double, from: String, to: String): Double {
        val rate = (currencies[from] ?: fail(400, 400, "exchange_error", from)).eurValue /
            (currencies[to] ?: fail(400, 400, "exchange_error", to)).eurValue
        return round2(amount * rate)
    }

    fun record(user: User, type: Int, currency: String, amount: Double, id: String = UUID.randomUUID().toString()) =
        Transaction(id, user, type, currency, amount, Instant.now()).also { transactions += it }

    private fun defaultMethods(currency: String) = listOf(1, 10, 11, 14, 20, 21, 22, 27).map {
        TransactionMethod(it, null, listOf(MethodCurrency(currency, 5.0, 1000.0, 5.0, 15000.0)))
    }.toMutableList()
}

fun sha1Hex(text: String) = MessageDigest.getInstance("SHA-1").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

fun round2(value: Double) = Math.round(value * 100) / 100.0

fun digits(text: String?) = text.orEmpty().filter { it.isDigit() }

private val random = SecureRandom()

internal fun randomToken() = ByteArray(24).also(random::nextBytes).let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
