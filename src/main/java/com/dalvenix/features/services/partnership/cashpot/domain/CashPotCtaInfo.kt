/*
 * Main cash pot call-to-action text; the subtitle may be absent.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

data class CashPotCtaInfo (
    val title: String,
    val subtitle: String?,
    val body: String
)
