/*
 * Serializable payment confirmation; amount and fee default to 0.0, and the nullable signature
 * stays mutable.
 */
package com.dalvenix.features.services.inapppay

import kotlinx.serialization.Serializable

@Serializable
class InAppPaymentConfirmation(val transactionID: String, val currencyISOCode: String, val amount: Double = 0.0,
                               val fee: Double = 0.0, var signature: String? = null)
