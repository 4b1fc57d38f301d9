/*
 * Decodes the Cash Pot CTA reply; both texts are required because neither has a default.
 */
package com.dalvenix.features.services.partnership.cashpot.data

import kotlinx.serialization.Serializable

@Serializable
data class CashPotCtaResponse(val mainTitle: String, val mainBody: String)
