/*
 * Serializable reply holding a single flag that says whether an IBAN was found valid.
 */
package com.dalvenix.features.payout.iban

import kotlinx.serialization.Serializable

@Serializable
data class ValidateIbanResponse(val isIbanValid:Boolean)
