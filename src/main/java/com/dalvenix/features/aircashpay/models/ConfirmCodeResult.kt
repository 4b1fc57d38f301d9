/*
 * Plain, non-serializable holder of a confirmed transaction's ID and optional callback URL.
 */
package com.dalvenix.features.aircashpay.models

data class ConfirmCodeResult(
    val transactionId: String,
    val callbackUrl: String?
)
