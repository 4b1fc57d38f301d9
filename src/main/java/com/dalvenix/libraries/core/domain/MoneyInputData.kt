/*
 * Money entry state: still being typed, or finished with a possibly null amount.
 */
package com.dalvenix.libraries.core.domain

sealed interface MoneyInputData {
  object InputInProgress: MoneyInputData

  class EnteredAmount(
    val amount: Money?
  ): MoneyInputData
}
