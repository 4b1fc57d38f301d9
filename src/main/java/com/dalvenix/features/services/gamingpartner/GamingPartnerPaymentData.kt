/*
 * Pairs a payment parameter with an associated text value.
 */
package com.dalvenix.features.services.gamingpartner

data class GamingPartnerPaymentData(
    val parameter: PaymentParameter,
    val text: String,
)
