/*
 * Three button states: a default holding optional barcode data and a balance flag, and two
 * warnings tied to barcode data.
 */
package com.dalvenix.features.aircashpay.models

sealed class ButtonState {
  class Default(val barcodeData: BarcodeData?, val hasSufficientBalance: Boolean) : ButtonState()
  class InsufficientBalanceWarning(val barcodeData: BarcodeData) : ButtonState()
  class HasSufficientBalanceInAnotherCurrencyWarning(val barcodeData: BarcodeData, val currencyIsoCode: String) : ButtonState()
}
