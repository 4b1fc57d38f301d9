/*
 * One result date and the winner rows listed for it.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

import com.dalvenix.features.services.partnership.cashpot.ui.adapters.WinnerListItem

data class CashPotWinners(val date: String,
                          val winners: List<WinnerListItem.WinnerItem>)
