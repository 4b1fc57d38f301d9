package com.dalvenix.features.transactions.shared

import androidx.annotation.StringRes
import com.dalvenix.features.transactions.R

/** The direction filter of the list, by the code the API takes (ALL sends none). */
enum class WalletTransactionType(val code: Int) {
    ALL(0),
    FROM_ACCOUNT(1),
    TO_ACCOUNT(2),
}

/** What a transaction's document is; the label names the download of one that exists. */
enum class DocumentType(@StringRes val labelRes: Int?) {
    WITHOUT_DOCUMENT(null),
    INVOICE(R.string.transactions_download_invoice),
    STATEMENT(R.string.transactions_download_statement),
    UNKNOWN(null),
}

/** A prepared EasyPay pay-out that may still be cancelled, or whose cancellation is under way. */
enum class EasyPayCancellationStatus {
    PENDING,
    CANCELLATION_PENDING,
}
