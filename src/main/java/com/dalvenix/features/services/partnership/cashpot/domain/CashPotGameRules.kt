/*
 * Rules screen content: a title plus ordered paragraphs as ParagraphItem rows.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.features.services.partnership.cashpot.ui.adapters.ParagraphItem

data class CashPotGameRules(
    val screenTitle: String,
    val items: List<ParagraphItem>
)
