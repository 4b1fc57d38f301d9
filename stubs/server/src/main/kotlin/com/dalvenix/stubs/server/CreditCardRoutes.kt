// API stand-in routes of the saved credit cards (list, rename, primary, delete, CVV, and the top-up by card: a new
// card pays on a page this server serves, whose callback completes the top-up and saves the card), of the
// card-secure approvals (auth operations that tests seed with ApiState.addAuthOperation) and of the income-origin
// questionnaire.
package com.dalvenix.stubs.server

import java.time.Duration
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

/** CardPaymentStatus codes of a saved card. */
const val CREDIT_CARD_OK = 1
const val CREDIT_CARD_BLOCKED = 2
const val CREDIT_CARD_VALIDATION = 3

/** TransactionAuthType codes: which block of GetTransactionAuthInfo an operation fills. */
const val AUTH_CARD = 1
const val AUTH_ABON = 2
const val AUTH_AC_PAY = 3
const val AUTH_TOKEN = 4
const val AUTH_QUESTIONNAIRE = 5
const val AUTH_CASH_DEPOSIT = 6

/** QuestionnaireQuestionType codes. */
const val SINGLE_CHOICE = 1
const val MULTIPLE_CHOICE = 2

class CreditCard(val id: String, val user: User, val pan: String, var name: String? = null) {
    var isDefault = false
    var status = CREDIT_CARD_OK
    var requireCvv = true
    val mask get() = "**** **** **** " + pan.takeLast(4)
    /** The brand by the card number's first digits, as creditCardType names it. */
    val type get() = pan.take(2).toInt().let {
        when {
            it / 10 == 4 -> "visa"
            it in 51..55 || it in 22..27 -> "master"
            it == 30 || it == 36 || it == 38 -> "diners"
            pan.startsWith("6011") || it == 65 -> "discover"
            it == 35 -> "jcb"
            it == 50 || it in 56..69 -> "maestro"
            else -> "card"
        }
    }
}

/**
 * A payment that waits for the user's approval: a card payment at [merchant] (with the wallet's [card] when set), a
 * voucher or cash deposit, a pay-by-code payment, a tokenization or a questionnaire, by [type] (AUTH_…).
 */
class AuthOperation(val id: String, val user: User, val type: Int, val amount: Double, val currency: String, val merchant: String) {
    var expires: Instant = Instant.now().plusSeconds(300)
    var card: PaymentCard? = null
    var callbackUrl: String? = null
    var phoneNumber: String? = null
    val serialNumber = id.filter { it.isDigit() }.take(12)
    /** Null while it waits, then true (confirmed) or false (rejected). */
    var confirmed: Boolean? = null
        set(value) {
            field = value
            if (user.authTransactionId == id) user.authTransactionId = null
        }
}

class Question(val id: String, val text: String, val type: Int, val answers: List<Pair<String, String>>)

class QuestionnaireForm(val id: String, val questions: List<Question>)

internal fun defaultQuestionnaire() = QuestionnaireForm("income-origin-1", listOf(
    Question("source", "Where does your income come from?", SINGLE_CHOICE,
        listOf("employment" to "Employment", "business" to "Own business", "pension" to "Pension", "other" to "Other")),
    Question("use", "What will you use the wallet for?", MULTIPLE_CHOICE,
        listOf("payments" to "Payments", "transfers" to "Transfers", "savings" to "Savings")),
))

/** An operation for [user] to approve; it becomes his pending one (transactionAuthID of the wallet status). */
fun ApiState.addAuthOperation(user: User, type: Int, amount: Double, currency: String = user.defaultCurrency,
                              merchant: String = "Online shop", card: PaymentCard? = null) =
    AuthOperation(UUID.randomUUID().toString(), user, type, amount, currency, merchant).also {
        it.card = card
        authOperations += it
        user.authTransactionId = it.id
    }

internal fun ApiServer.creditCardRoutes() {
    route("GET", "api/PaymentMethod/GetCreditCardPaymentMethods", authorized = true) {
        val cards = state.creditCards.filter { it.user == user }.sortedByDescending { it.isDefault }
        mapOf(
            "enableAddNewCard" to (cards.size < state.maxCreditCards),
            "creditCards" to cards.map {
                mapOf("creditCardID" to it.id, "maskedCreditCard" to it.mask, "creditCardType" to it.type,
                    "cardPaymentStatus" to it.status, "userNamedCard" to it.name)
            },
            "newCardTopUpAmount" to state.convert(state.newCardTopUpAmount, "EUR", user.defaultCurrency),
            "newCardTopUpCurrencyIsoCode" to user.defaultCurrency,
        )
    }
    route("POST", "api/PaymentMethod/CreditCardPaymentMethodRename", authorized = true) {
        creditCard(string("userCreditCardID")).name = string("userCardName").trim().ifEmpty { fail(400, 400, "error_field_required", "userCardName") }
        Unit
    }
    // The primary card is the one top-ups offer first; making one primary makes the others not.
    route("POST", "api/PaymentMethod/CreditCardPaymentMethodFeatured", authorized = true) {
        val card = creditCard(string("userCreditCardID"))
        val primary = (body["isDefault"] as? JsonPrimitive)?.booleanOrNull ?: fail(400, 400, "error_field_required", "isDefault")
        if (primary) state.creditCards.filter { it.user == user }.forEach { it.isDefault = false }
        card.isDefault = primary
        Unit
    }
    route("POST", "api/PaymentMethod/DeleteCreditCard", authorized = true) {
        state.creditCards.remove(creditCard(query("creditCardID")))
        Unit
    }
    route("POST", "api/v2/PaymentMethod/RequireCVV", authorized = true) {
        val card = creditCard(string("creditCardID"))
        if (string("currencyISOCode") !in state.currencies) fail(400, 400, "error_general", "currencyISOCode")
        mapOf("requireCVV" to card.requireCvv, "minCVV" to 3, "maxCVV" to 4)
    }
    // A saved card pays at once ("Transaction"); a new card pays on this server's page ("GET"), see below.
    route("POST", "api/WalletCreditCardTransaction/CreditCardTopup", authorized = true) {
        signedBody(user.publicKey, "creditCardID", "cvv")
        val (amount, currency) = double("amount") to string("currencyISOCode")
        checkTopUpAmount(amount, currency)
        val card = creditCard(stringOrNull("creditCardID")
            ?: if (state.creditCards.count { it.user == user } >= state.maxCreditCards) fail(400, 400, "error_general", "creditCardID") else return@route mapOf("action" to "GET", "transactionID" to null, "parameters" to null,
                "redirectUrl" to "${baseUrl}cards/pay?id=${webPayment("card", amount, currency, CARD_PAYMENT).id}"))
        if (card.status != CREDIT_CARD_OK) fail(400, 10018, "error_general", "creditCardID")
        if (card.requireCvv && stringOrNull("cvv")?.matches(Regex("\\d{3,4}")) != true) fail(400, 400, "topup_input_error_cvv")
        val transaction = state.credit(user, currency, amount, CARD_PAYMENT).apply { cardId = card.id }
        mapOf("action" to "Transaction", "transactionID" to transaction.id, "redirectUrl" to null, "parameters" to null)
    }
    // The card payment page: the card number goes to the callback, which the app fetches itself once the web view
    // reaches it (its URL holds this server's address).
    route("GET", "cards/pay") {
        val payment = state.webPayments[query("id")]?.takeIf { it.kind == "card" } ?: fail(404, 404, "error_general")
        html("Pay %.2f %s by card".format(java.util.Locale.ROOT, payment.amount, payment.currency),
            """<form action="${baseUrl}api/WalletCreditCardTransaction/Callback"><input type="hidden" name="id" value="${payment.id}">""" +
                """<input name="pan" placeholder="Card number"><button type="submit">Pay</button></form>""")
    }
    route("GET", "api/WalletCreditCardTransaction/Callback") {
        val payment = state.webPayments[query("id")]?.takeIf { it.kind == "card" } ?: fail(404, 404, "error_general")
        val pan = digits(query("pan")).takeIf { it.length in 12..19 } ?: fail(400, 400, "card_payment_error_message", "pan")
        val transaction = payment.complete(state)
        val saved = state.creditCards.firstOrNull { it.user == payment.user && it.pan == pan }
            ?: CreditCard(UUID.randomUUID().toString(), payment.user, pan).also {
                it.isDefault = state.creditCards.none { c -> c.user == payment.user }
                state.creditCards += it
            }
        transaction.cardId = saved.id
        mapOf("TransactionID" to transaction.id, "UserBlocked" to (saved.status == CREDIT_CARD_BLOCKED))
    }

    // Card secure: the app's paths as given and with the api/ prefix of the rest of the API.
    for (prefix in listOf("", "api/")) {
        route("GET", "${prefix}GetTransactionAuthInfo", authorized = true) { authInfo(waitingOperation(query("transactionID"))) }
        route("POST", "${prefix}ConfirmAuthOperation", authorized = true) {
            signedBody()
            val operation = waitingOperation(string("transactionID"), forAnswer = true)
            confirm(operation)
            mapOf("callbackURL" to operation.callbackUrl)
        }
        route("POST", "${prefix}RejectAuthOperation", authorized = true) {
            signedBody()
            waitingOperation(string("transactionID"), forAnswer = true).confirmed = false
            Unit
        }
        // "Ask me later": the questionnaire stays waiting for another time.
        route("POST", "${prefix}AskMeLater", authorized = true) {
            signedBody()
            waitingOperation(string("transactionID"), forAnswer = true)
            Unit
        }
        route("POST", "${prefix}ConfirmUserQuestionnaire", authorized = true) {
            val operation = waitingOperation(string("transactionId"), forAnswer = true)
            if (operation.type != AUTH_QUESTIONNAIRE) fail(400, 400, "error_general", "transactionId")
            answerQuestionnaire()
            operation.confirmed = true
            Unit
        }
    }

    route("GET", "api/v1/IncomeOrigin/QuestionnaireStatus", authorized = true) {
        mapOf("isValid" to (state.questionnaireAnswers[user]?.first == state.questionnaire.id))
    }
    route("GET", "api/v1/IncomeOrigin/GetQuestionnaire", authorized = true) { questionnaireJson() }
    route("POST", "api/v1/IncomeOrigin/SubmitQuestionnaire", authorized = true) {
        answerQuestionnaire()
        Unit
    }
}

private fun Call.creditCard(id: String) = state.creditCards.firstOrNull { it.id == id && it.user == user } ?: fail(404, 404, "error_general", "creditCardID")

/** The user's operation [id]; answering one (forAnswer) needs it waiting and in time. */
private fun Call.waitingOperation(id: String, forAnswer: Boolean = false): AuthOperation {
    val operation = state.authOperations.firstOrNull { it.id == id && it.user == user } ?: fail(404, 404, "error_general")
    when {
        operation.confirmed == true -> fail(400, 10111, "error_general")
        operation.confirmed == false -> fail(400, 10112, "error_general")
        forAnswer && operation.expires.isBefore(Instant.now()) -> fail(400, 10110, "error_general")
    }
    return operation
}

private fun Call.authInfo(op: AuthOperation): Map<String, Any?> {
    val secondsLeft = maxOf(0L, Duration.between(Instant.now(), op.expires).seconds)
    val walletCurrency = op.card?.currency ?: user.defaultCurrency
    fun block(type: Int, fields: () -> Map<String, Any?>) = if (op.type == type) fields() else null
    return mapOf(
        "abon" to block(AUTH_ABON) { mapOf("amount" to op.amount, "currencyIsoCode" to op.currency, "partnerName" to op.merchant, "serialNumber" to op.serialNumber) },
        "acPay" to block(AUTH_AC_PAY) { mapOf("amount" to op.amount, "currencyIsoCode" to op.currency, "phoneNumber" to op.phoneNumber.orEmpty()) },
        "cashDeposit" to block(AUTH_CASH_DEPOSIT) { mapOf("amount" to op.amount, "currencyIsoCode" to op.currency, "expiryTime" to secondsLeft, "partner" to op.merchant) },
        "threeDS" to block(AUTH_CARD) {
            mapOf("transactionID" to op.id, "amount" to op.amount, "currencyISOCode" to op.currency,
                "walletAmount" to state.convert(op.amount, op.currency, walletCurrency), "walletCurrencyISOCode" to walletCurrency,
                "expiryTime" to secondsLeft, "cardLogoUrl" to op.card?.let { "${baseUrl}images/cards/${it.design}.png" },
                "merchantName" to op.merchant, "last4Digits" to op.card?.last4, "cardID" to op.card?.id)
        },
        "tokenization" to block(AUTH_TOKEN) { mapOf("amount" to op.amount, "currencyIsoCode" to op.currency, "phoneNumber" to op.phoneNumber) },
        "questionnaire" to block(AUTH_QUESTIONNAIRE) { questionnaireJson() },
        "transactionAuthType" to op.type,
    )
}

/** Approves [op]: payments leave the wallet (by card within its limits), vouchers and cash deposits come in. */
private fun Call.confirm(op: AuthOperation) {
    when (op.type) {
        AUTH_CARD -> op.card?.let { state.payWithCard(it, "ecommerce", op.amount, op.currency, op.merchant) }
            ?: state.debit(user, user.defaultCurrency, state.convert(op.amount, op.currency, user.defaultCurrency), 0.0, CARD_PAYMENT, 10084)
                .apply { description = op.merchant }
        AUTH_AC_PAY -> state.debit(user, op.currency, op.amount, 0.0, PARTNER_PAYMENT, 10084).apply { description = op.merchant }
        AUTH_ABON, AUTH_CASH_DEPOSIT -> state.credit(user, op.currency, op.amount, if (op.type == AUTH_ABON) ABON_DEPOSIT else CASH_PAYMENT)
            .apply { description = op.merchant }
    }
    op.confirmed = true
}

/** The questionnaire with the answers the user gave last time selected. */
private fun Call.questionnaireJson(): Map<String, Any?> {
    val chosen = state.questionnaireAnswers[user]?.second.orEmpty()
    return mapOf("questionnaireId" to state.questionnaire.id, "questionnaire" to state.questionnaire.questions.map { q ->
        mapOf("questionID" to q.id, "question" to q.text, "translationKey" to null, "type" to q.type, "answers" to q.answers.map { (id, text) ->
            mapOf("answerID" to id, "answer" to text, "translationKey" to null, "selected" to (id in chosen))
        })
    })
}

/** Stores the body's answers once each question has one (single choice) or at least one (multiple choice). */
private fun Call.answerQuestionnaire() {
    val form = state.questionnaire
    if (string("questionnaireId") != form.id) fail(400, 400, "error_general", "questionnaireId")
    val chosen = (body["questionnaire"] as? JsonArray ?: fail(400, 400, "error_field_required", "questionnaire")).flatMap { q ->
        val question = (q as JsonObject)["questionID"]?.jsonPrimitive?.content
        (q["answers"] as? JsonArray).orEmpty().map { it as JsonObject }
            .filter { it["selected"]?.jsonPrimitive?.booleanOrNull == true }.map { question to it["answerID"]?.jsonPrimitive?.content }
    }
    form.questions.forEach { q ->
        val count = chosen.count { (question, answer) -> question == q.id && q.answers.any { it.first == answer } }
        if (count == 0 || (q.type == SINGLE_CHOICE && count > 1)) fail(400, 400, "error_field_required", q.id)
    }
    state.questionnaireAnswers[user] = form.id to chosen.mapNotNull { it.second }.toSet()
}
