/*
 * Holds the remaining wallet limits and whether each should be shown; only the daily limit may be
 * absent.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus

data class WalletLimits(
    val remainingDailyLimit: Money?,
    val remainingMonthlyLimit: Money,
    val displayDailyLimit: Boolean,
    val displayMonthlyLimit: Boolean,
    val personalInfoStatus: PersonalInfoStatus
)
