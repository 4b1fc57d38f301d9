/*
 * Title and subtitle text shown after a successful cash pot deposit.
 */
package com.dalvenix.features.services.partnership.cashpot.domain

data class CashPotSuccessDepositInfo(val title: String,
                                     val subtitle: String)
