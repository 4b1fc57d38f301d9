/*
 * Holds the single code string returned when a bank account code is generated.
 */
package com.dalvenix.libraries.iban

import kotlinx.serialization.Serializable

@Serializable
data class BankAccountCode(val code: String)
