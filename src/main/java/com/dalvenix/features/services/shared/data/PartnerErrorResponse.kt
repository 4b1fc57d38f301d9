/*
 * Bundles a partner error kind with the partner's name and an optional amount.
 */
package com.dalvenix.features.services.shared.data

import com.dalvenix.libraries.core.domain.Money

data class PartnerErrorResponse(
    val partnerErrors: PartnerErrorsEnum,
    val partnerName: String,
    val money: Money?,
)
