/*
 * Serializable cancellation payload: a partner ID plus a mutable signature defaulting to null.
 */
package com.dalvenix.features.services.inapppay

import kotlinx.serialization.Serializable

@Serializable
class InAppPaymentCancellation(val partnerID: String, var signature: String? = null)
