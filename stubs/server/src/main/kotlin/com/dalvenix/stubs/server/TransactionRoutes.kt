// API stand-in routes of the user's transactions: the filtered, paged list, one transaction's details, and its
// document, a small PDF made here on request and served from a one-off URL; an EasyPay pay-out not yet collected
// is cancelled here.
package com.dalvenix.stubs.server

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** GetWalletTransactions' getWalletTransactionType: money that left the account, money that came in (none: both). */
const val FROM_ACCOUNT = 1
const val TO_ACCOUNT = 2

/** EasyPayCancellationInfo statuses. */
const val EASYPAY_PENDING = 2
const val EASYPAY_CANCELLATION_PENDING = 9

internal fun ApiServer.transactionRoutes() {
    // Newest first; empty or missing filters don't filter; the period runs from its start (UTC, offset optional)
    // up to its end, which is the next period's first moment and so left out.
    route("GET", "api/Wallet/GetWalletTransactions", authorized = true) {
        val (direction, phone) = query["getWalletTransactionType"]?.toIntOrNull() to digits(query["phoneNumber"])
        val (currency, card) = query["currencyISOCode"].orEmpty() to query["cardID"].orEmpty()
        val (start, end) = listOf("startDateTimeUTC", "endDateTimeUTC").map { name -> query[name]?.takeIf { it.isNotEmpty() }?.let {
            runCatching { ZonedDateTime.parse(it, DateTimeFormatter.ISO_DATE_TIME.withZone(ZoneOffset.UTC)).toInstant() }
                .getOrElse { fail(400, 400, "error_general", name) }
        } }
        val (page, size) = queryInt("pageNumber") to queryInt("pageSize")
        state.transactions.filter {
            it.user == user && (direction != FROM_ACCOUNT || it.amount < 0) && (direction != TO_ACCOUNT || it.amount > 0) &&
                (phone.isEmpty() || digits(it.phoneNumber) == phone) && (currency.isEmpty() || it.currency == currency) &&
                (card.isEmpty() || it.cardId == card) && (start == null || !it.time.isBefore(start)) && (end == null || it.time.isBefore(end))
        }.sortedByDescending { it.time }.drop(page * size).take(size).map {
            mapOf("transactionID" to it.id, "amount" to it.amount, "currencyISOCode" to it.currency,
                "dateTimeUTC" to it.time.toString(), "phoneNumber" to it.phoneNumber, "description" to it.description, "type" to it.type)
        }
    }
    // An exchange's two legs share one id: the details are the leg that left, with the other leg's amount and rate.
    // The number is given as "+<country code> <the rest>" where a territory's dial code begins it.
    route("GET", "api/Wallet/GetWalletTransactionDetail", authorized = true) {
        val transaction = transaction(query("transactionID"))
        val other = state.transactions.firstOrNull { it.id == transaction.id && it !== transaction }
        val phone = transaction.phoneNumber?.let { number ->
            state.territories.values.map { it.dialCode }.filter { it.isNotEmpty() && digits(number).startsWith(it) }
                .maxByOrNull { it.length }?.let { "+$it ${digits(number).drop(it.length)}" } ?: number
        }
        mapOf(
            "transactionCode" to transaction.code, "amount" to transaction.amount, "dalvenixFee" to transaction.fee,
            "currencyISOCode" to transaction.currency, "dateTimeUTC" to transaction.time.toString(),
            "description" to transaction.description, "phoneNumber" to phone, "note" to transaction.note,
            "moreInfo" to null, "accountInPartner" to null, "couponInfo" to transaction.coupon, "partnerID" to transaction.partnerId,
            "type" to transaction.type,
            "documentType" to transaction.documentType, "amountInTransactionCurrency" to other?.amount,
            "transactionCurrencyISOCode" to other?.currency,
            "exchangeRateApplied" to other?.let { Math.round(-it.amount / transaction.amount * 1e6) / 1e6 },
            "easyPayCancellationInfo" to transaction.easyPayStatus?.let { mapOf("status" to it,
                "cancellationHeaderText" to if (it == EASYPAY_PENDING) "Not collected yet" else "Cancellation asked") },
        )
    }
    // An EasyPay pay-out whose cash is not collected yet is cancelled by its id; the cancellation then waits.
    route("POST", "api/EasyPay/CancelPrepareEasyPayTransaction", authorized = true) {
        signedBody()
        val transaction = transaction(string("easyPayTransactionRowId"))
        if (transaction.easyPayStatus != EASYPAY_PENDING) fail(400, 400, "error_general", "easyPayTransactionRowId")
        transaction.easyPayStatus = EASYPAY_CANCELLATION_PENDING
        state.paymentCodes.removeIf { it.transaction == transaction }
        Unit
    }
    route("GET", "api/Wallet/GetTransactionDocument", authorized = true) {
        val transaction = transaction(query("transactionID"))
        if (transaction.documentType == 1) return@route mapOf("documentCreated" to false, "url" to "")
        val key = randomToken().also { state.documents[it] = transaction }
        mapOf("documentCreated" to true, "url" to "${baseUrl}documents/transaction.pdf?key=$key")
    }
    route("GET", "documents/transaction.pdf") {
        val transaction = state.documents[query("key")] ?: fail(404, 404, "error_general")
        Raw("application/pdf", pdf(listOfNotNull(
            (if (transaction.documentType == 2) "Invoice " else "Statement ") + transaction.code,
            DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(transaction.time.atOffset(ZoneOffset.UTC).withNano(0)) + " UTC",
            "Amount: %.2f %s".format(Locale.ROOT, transaction.amount, transaction.currency),
            "Fee: %.2f %s".format(Locale.ROOT, transaction.fee, transaction.currency),
            transaction.description, transaction.phoneNumber, transaction.note,
        )))
    }
}

/** The short code the app shows and names the document after. */
private val Transaction.code get() = id.filter { it.isLetterOrDigit() }.take(10).uppercase()

/** The user's leg of the transaction [id] (the one that left, when there are two). */
private fun Call.transaction(id: String) =
    state.transactions.filter { it.user == user && it.id == id }.minByOrNull { it.amount } ?: fail(404, 404, "error_general")

/** A one-page PDF with one line of Helvetica per entry of [lines] (Latin-1; other characters become "?"). */
fun pdf(lines: List<String>): ByteArray {
    val text = lines.mapIndexed { i, line ->
        val escaped = line.map { if (it.code > 255) '?' else it }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        "BT /F1 12 Tf 50 ${790 - 20 * i} Td ($escaped) Tj ET"
    }.joinToString("\n")
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${text.length} >>\nstream\n$text\nendstream",
    )
    val out = StringBuilder("%PDF-1.4\n")
    val offsets = objects.mapIndexed { i, it -> out.length.also { _ -> out.append("${i + 1} 0 obj\n$it\nendobj\n") } }
    val xref = out.length
    out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
    offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
    out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
    return out.toString().toByteArray(Charsets.ISO_8859_1)
}
