/*
 * Closed set of top-up steps: a GET by path, a POST with key-value entries, or a transaction id.
 */
package com.dalvenix.features.cards

import com.dalvenix.libraries.signature.KeyValuePair

sealed class CardTopUpAction {
    class Get(val path: String) : CardTopUpAction()
    class Post(val path: String,  val entries: List<KeyValuePair>) : CardTopUpAction()
    class Transaction(val transactionId: String) : CardTopUpAction()
}
