/*
 * Everything the affiliate screen renders together: earned and waiting totals, the contacts, and
 * the information texts.
 */
package com.dalvenix.features.affiliate

import com.dalvenix.libraries.affiliate.AffiliateUserUiModel
import com.dalvenix.libraries.core.domain.Money

data class AffiliateUiState(
        val earnedAmount: Money,
        val waitingAmount: Money,

        val contacts: List<AffiliateUserUiModel>,

        val informationTitle: String,
        val informationSubtitles: List<String>,
        val waitingRegisteredSubtitle: String,
)
