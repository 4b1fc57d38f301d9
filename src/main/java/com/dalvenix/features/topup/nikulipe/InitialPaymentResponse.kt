/*
 * Serializable reply to a payment start, carrying an optional redirect URL.
 */
package com.dalvenix.features.topup.nikulipe

import kotlinx.serialization.Serializable

@Serializable
class InitialPaymentResponse(val redirectUrl: String?)
