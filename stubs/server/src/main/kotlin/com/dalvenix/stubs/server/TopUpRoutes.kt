// API stand-in routes of the top-ups: vouchers (a code tops up once), cash and EasyPay codes that a shop completes
// (ApiState.completePaymentCode plays the shop), transfers to the company's bank account or a user's own IBAN
// (receiveBankTransfer plays the bank), and Paysafe, Dimoco and Nikulipe, whose payment pages this server serves: their "Pay" link
// completes the top-up. Also the money helpers the other money routes share.
package com.dalvenix.stubs.server

import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

/** Transaction types of the list (TransactionType codes) that money moves under. */
const val CASH_PAYMENT = 1
const val CARD_PAYMENT = 2
const val PARTNER_PAYMENT = 3
const val W2W_PAYMENT = 4
const val W2W_PAYOUT = 5
const val CASH_PAYOUT = 6
const val ATM_PAYOUT = 10
const val IBAN_PAYOUT = 11
const val BANK_DEPOSIT = 18
const val ABON_DEPOSIT = 28
const val CARRIER_PAYMENT = 30
const val EASYPAY_PAYOUT = 46

/** Fees the server alone tells the app, by the Settings transaction method code. */
const val PAYSAFE_FEE = 12
const val ABON_FEE = 13
const val EASYPAY_FEE = 31
/** The app's own fee type of Dimoco top-ups (GetDalvenixFee). */
const val DIMOCO_FEE = 10

class Voucher(val code: String, val amount: Double, val currency: String, val partnerName: String = "Abon") {
    val serialNumber = code.hashCode().toUInt().toString().padStart(10, '0')
    var usedBy: User? = null
    /** VerifyAbonUse's transactionID and the user it was given to, until the top-up. */
    internal var prepared: Pair<String, User>? = null
}

/**
 * A code to pay in (CASH_PAYMENT) or out (CASH_PAYOUT, ATM_PAYOUT, EASYPAY_PAYOUT) at a shop, an ATM or an EasyPay
 * point; [oneTimeCode] stands for [code] while it is valid. [transaction] is set once it was used.
 */
class PaymentCode(val id: String, val user: User, val type: Int, val amount: Double, val currency: String, val fee: Double,
                  val code: String, val expires: Instant) {
    var oneTimeCode: String? = null
    var oneTimeExpires: Instant = Instant.EPOCH
    var transaction: Transaction? = null
}

/**
 * A top-up paid on a web page ([kind]: card, paysafe, dimoco, nikulipe): the page charges [amount] and the wallet gets
 * it less [fee]; completing it twice changes nothing.
 */
class WebPayment(val id: String, val user: User, val kind: String, val amount: Double, val currency: String, val type: Int,
                 val fee: Double, val description: String?) {
    var transaction: Transaction? = null
    fun complete(state: ApiState) = transaction ?: state.credit(user, currency, amount - fee, type).also {
        it.fee = fee
        it.description = description
        transaction = it
    }
}

fun ApiState.addVoucher(code: String, amount: Double, currency: String = "EUR") = Voucher(code, amount, currency).also { vouchers[code] = it }

/** The shop's, ATM's or EasyPay point's side: [code] (or its valid one-time code) is paid in or out. */
fun ApiState.completePaymentCode(code: String): Transaction {
    val now = Instant.now()
    val payment = paymentCodes.firstOrNull {
        it.transaction == null && ((it.code == code && it.expires.isAfter(now)) || (it.oneTimeCode == code && it.oneTimeExpires.isAfter(now)))
    } ?: fail(404, 404, "error_general", code)
    return (if (payment.type == CASH_PAYMENT) credit(payment.user, payment.currency, payment.amount, CASH_PAYMENT)
    else debit(payment.user, payment.currency, payment.amount, payment.fee, payment.type, 10034)).also { payment.transaction = it }
}

/**
 * The bank's side: a transfer to the company's account with a user's reference number (GetDalvenixBankAccountData),
 * or one to a verified user's own IBAN (GetVirtualIbanBankAccountData), tops his wallet up.
 */
fun ApiState.receiveBankTransfer(reference: String, amount: Double, currency: String = "EUR"): Transaction {
    val iban = reference.filterNot { it.isWhitespace() }
    val user = users.firstOrNull { bankReference(it) == reference || (it.personalInfoStatus == 1 && virtualIban(it) == iban) }
    return credit(user ?: fail(404, 404, "error_general"), currency, amount, BANK_DEPOSIT)
}

fun ApiState.credit(user: User, currency: String, amount: Double, type: Int): Transaction {
    user.wallets[currency] = round2((user.wallets[currency] ?: 0.0) + amount)
    return record(user, type, currency, round2(amount))
}

/** Takes [amount] and [fee] from the user's [currency] wallet, or fails with [insufficientCode]. */
fun ApiState.debit(user: User, currency: String, amount: Double, fee: Double, type: Int, insufficientCode: Int): Transaction {
    if (amount <= 0) fail(400, 400, "error_general", "amount")
    val balance = user.wallets[currency] ?: 0.0
    if (balance < round2(amount + fee)) fail(400, insufficientCode, "insufficientBalance")
    user.wallets[currency] = round2(balance - amount - fee)
    return record(user, type, currency, -round2(amount)).also { it.fee = fee }
}

internal fun bankReference(user: User) = digits(user.phone).takeLast(10).padStart(10, '0')

internal fun Call.fee(feeType: Int, amount: Double) = state.fees[feeType]?.discounted(amount) ?: 0.0

/** A top-up's amount: a currency of the API, within its bounds. */
internal fun Call.checkTopUpAmount(amount: Double, currency: String) {
    val info = state.currencies[currency] ?: fail(400, 400, "error_general", currency)
    if (amount < info.minAmount) fail(400, 400, "amount_below_minimum", info.minAmount)
    if (amount > info.maxAmount) fail(400, 400, "partner_errors_max_amount_exceeded_title", info.maxAmount)
}

internal fun Call.webPayment(kind: String, amount: Double, currency: String, type: Int, fee: Double = 0.0,
                             description: String? = null, payer: User = user) =
    WebPayment(UUID.randomUUID().toString(), payer, kind, amount, currency, type, fee, description).also { state.webPayments[it.id] = it }

internal fun html(title: String, content: String) = Raw("text/html; charset=utf-8",
    "<!DOCTYPE html><html><head><title>$title</title></head><body><h1>$title</h1>$content</body></html>".toByteArray())

internal fun randomDigits(count: Int) = (1..count).joinToString("") { random.nextInt(10).toString() }

internal fun utc(time: Instant): String = DateTimeFormatter.ISO_INSTANT.format(time.atOffset(ZoneOffset.UTC).withNano(0))

/** A new open code of [type] for the user. */
internal fun Call.paymentCode(type: Int, amount: Double, currency: String, fee: Double, digits: Int) =
    PaymentCode(UUID.randomUUID().toString(), user, type, amount, currency, fee, randomDigits(digits),
        Instant.now().plusSeconds(state.paymentCodeMinutes * 60L)).also { state.paymentCodes += it }

private val random = SecureRandom()

/** The page of each web payment kind, and where its "Pay" and "Cancel" links lead. */
private val PAY_LINKS = mapOf("paysafe" to ("api/Paysafe/Success" to "api/Paysafe/Fail"),
    "dimoco" to ("dimoco/done" to "payments/cancel"), "nikulipe" to ("nikulipe/done" to "payments/cancel"))

internal fun ApiServer.topUpRoutes() {
    route("POST", "api/WalletAbon/VerifyAbonUse", authorized = true) {
        signedBody()
        val voucher = state.vouchers[string("digitalCode").filter { it.isLetterOrDigit() }.uppercase()]
            ?: fail(400, 400, "abon_code_error")
        if (voucher.usedBy != null) fail(400, 400, "abon_code_error", "used")
        val fee = fee(ABON_FEE, voucher.amount)
        voucher.prepared = UUID.randomUUID().toString() to user
        mapOf("transactionID" to voucher.prepared!!.first, "amount" to voucher.amount, "totalAmount" to round2(voucher.amount - fee),
            "fee" to fee, "currencyISOCode" to voucher.currency)
    }
    // The voucher's amount less the fee comes in, once.
    route("POST", "api/WalletAbon/AbonWalletTopUp", authorized = true) {
        signedBody()
        val voucher = state.vouchers.values.firstOrNull { it.prepared == string("transactionID") to user } ?: fail(404, 404, "error_general")
        if (voucher.usedBy != null) fail(400, 400, "abon_code_error", "used")
        val fee = fee(ABON_FEE, voucher.amount)
        if (double("amount") != voucher.amount || double("fee") != fee) fail(400, 400, "error_general", "amount")
        voucher.usedBy = user
        val transaction = state.credit(user, voucher.currency, round2(voucher.amount - fee), ABON_DEPOSIT)
            .apply { this.fee = fee; description = voucher.partnerName }
        mapOf("transactionID" to transaction.id, "amount" to transaction.amount, "currencyISOCode" to voucher.currency)
    }
    // Cash at a shop: a barcode code, and one-time codes that stand for it a few minutes each.
    route("POST", "api/WalletCashTransaction/GeneratePaymentCode", authorized = true) {
        signedBody()
        val (amount, currency) = double("amount") to string("currencyISOCode")
        checkTopUpAmount(amount, currency)
        val code = paymentCode(CASH_PAYMENT, amount, currency, 0.0, 13)
        mapOf("preparedTransactionID" to code.id, "code" to code.code)
    }
    route("POST", "api/WalletCashTransaction/GenerateUserPartnerTransactionOneTimeCode", authorized = true) {
        signedBody()
        val code = state.paymentCodes.firstOrNull { it.id == string("preparedTransactionRowID") && it.user == user && it.transaction == null }
            ?: fail(404, 404, "error_general")
        code.oneTimeCode = randomDigits(6)
        code.oneTimeExpires = Instant.now().plusSeconds(state.oneTimeCodeMinutes * 60L)
        mapOf("preparedTransactionRowID" to code.id, "code" to code.oneTimeCode, "validUntilUTC" to utc(code.oneTimeExpires),
            "codeValidFor" to state.oneTimeCodeMinutes)
    }
    route("POST", "api/EasyPay/GetEasyPay10DigitCode", authorized = true) {
        signedBody()
        val (amount, currency) = double("amount") to string("currencyISOCode")
        checkTopUpAmount(amount, currency)
        val code = paymentCode(CASH_PAYMENT, amount, currency, fee(EASYPAY_FEE, amount), 10)
        mapOf("code" to code.code, "userFee" to code.fee, "currency" to currency, "amount" to amount,
            "codeValidForMinutes" to state.paymentCodeMinutes)
    }
    route("GET", "api/BankTransaction/GetDalvenixBankAccountData", authorized = true) {
        mapOf("iban" to state.bankIban, "model" to "HR00", "referenceNumber" to bankReference(user))
    }
    // The payment slip as the PDF417 barcode of bank apps holds it (HUB3): payer, payee, IBAN, model, reference.
    route("GET", "api/v2/BankTransaction/GenerateAircashBankAccountCode", authorized = true) {
        mapOf("code" to listOf("HRVHUB30", user.defaultCurrency, "", "${user.firstName} ${user.lastName}".trim(), "", "",
            "Dalvenix", "", "", state.bankIban, "HR00", bankReference(user), "", "Wallet top-up").joinToString("\n"))
    }
    route("POST", "api/Paysafe/CalculateFee", authorized = true) {
        val (amount, currency) = double("amount") to string("currencyISOCode")
        checkTopUpAmount(amount, currency)
        val fee = fee(PAYSAFE_FEE, amount)
        mapOf("amount" to amount, "fee" to fee, "totalAmount" to round2(amount - fee), "currencyISOCode" to currency)
    }
    route("POST", "api/Paysafe/Create", authorized = true) {
        signedBody()
        val (amount, currency) = double("amount") to string("currencyISOCode")
        checkTopUpAmount(amount, currency)
        if (double("fee") != fee(PAYSAFE_FEE, amount)) fail(400, 400, "error_general", "fee")
        val payment = webPayment("paysafe", amount, currency, PARTNER_PAYMENT, double("fee"), "Paysafecard")
        mapOf("redirectURL" to "${baseUrl}paysafe/pay?id=${payment.id}")
    }
    // Dimoco's own host (Endpoint.dimocoUrl): the user is the signed-in one, else the one of the phone number.
    route("POST", "Payment/CreateTransaction") {
        val payer = state.userOf(headers.getFirst("Authorization")) ?: state.userByPhone(string("phoneNumber")) ?: fail(404, 404, "error_general")
        val (amount, currency) = double("amount") to string("currencyIsoCode")
        checkTopUpAmount(amount, currency)
        val payment = webPayment("dimoco", amount, currency, CARRIER_PAYMENT, fee(DIMOCO_FEE, amount), "Carrier billing", payer)
        mapOf("redirectUrl" to "${baseUrl}dimoco/pay?id=${payment.id}", "interceptUrl" to "${baseUrl}dimoco/done")
    }
    route("POST", "api/Nikulipe/InitializePayment", authorized = true) {
        signedBody(user.publicKey, "describeCode")
        val method = stringOrNull("describeCode") ?: "banklinq"
        if (method !in setOf("eps", "giropay", "blik", "banklinq")) fail(400, 400, "error_general", "describeCode")
        val (amount, currency) = double("amount") to string("currencyIsoCode")
        checkTopUpAmount(amount, currency)
        mapOf("redirectUrl" to "${baseUrl}nikulipe/pay?id=${webPayment("nikulipe", amount, currency, PARTNER_PAYMENT, 0.0, method.uppercase()).id}")
    }
    for ((kind, links) in PAY_LINKS) {
        route("GET", "$kind/pay") {
            val payment = openWebPayment(kind)
            html("%s: %.2f %s".format(Locale.ROOT, payment.description, payment.amount, payment.currency),
                """<a href="$baseUrl${links.first}?id=${payment.id}">Pay</a> <a href="$baseUrl${links.second}?id=${payment.id}">Cancel</a>""")
        }
        route("GET", links.second) { html("Cancelled", "").also { state.webPayments.values.removeIf { it.id == query("id") && it.transaction == null } } }
    }
    route("GET", "api/Paysafe/Success") { html("Paid", "Top-up ${openWebPayment("paysafe").complete(state).id}") }
    route("GET", "nikulipe/done") { html("Paid", "Top-up ${openWebPayment("nikulipe").complete(state).id}") }
    // Dimoco's intercepted URL, which the app fetches itself.
    route("GET", "dimoco/done") { mapOf("transactionID" to openWebPayment("dimoco").complete(state).id) }
}

private fun Call.openWebPayment(kind: String) = state.webPayments[query("id")]?.takeIf { it.kind == kind } ?: fail(404, 404, "error_general")
