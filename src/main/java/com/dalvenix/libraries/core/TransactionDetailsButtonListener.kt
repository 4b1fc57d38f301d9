/*
 * Callback for a details button tap that receives the transaction id.
 */
package com.dalvenix.libraries.core

fun interface TransactionDetailsButtonListener {

    fun onDetailsButtonTapped(transactionId: String)

}
