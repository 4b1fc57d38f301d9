/*
 * Holds one payee's name and IBAN, read from the JSON keys PayeeName and PayeeIban; two accounts
 * match only when both fields are equal.
 */
package com.dalvenix.features.services.turkeypayment.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TurkeyPaymentAccount(
    @SerialName(value = "PayeeName")
    val name: String,
    @SerialName(value = "PayeeIban")
    val iban: String
) {

    fun getId(): String {
        return name + iban
    }

    fun isSameAccountAs(other: TurkeyPaymentAccount):Boolean {
        return name == other.name && iban == other.iban
    }

}
