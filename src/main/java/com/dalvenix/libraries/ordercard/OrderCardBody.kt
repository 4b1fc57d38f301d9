/*
 * Carries a card order's card type, postal address and optional signature as a kotlinx
 * serializable data class.
 */
package com.dalvenix.libraries.ordercard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key for cardTypeRowId is "cardTypeRowID"; signature can be set after
 * construction.
 */
@Serializable
data class OrderCardBody(
    @SerialName("cardTypeRowID")
    val cardTypeRowId: String,
    val street: String,
    val city: String,
    val postalCode: String,
    val country: String,
    var signature: String? = null,
) {
}
