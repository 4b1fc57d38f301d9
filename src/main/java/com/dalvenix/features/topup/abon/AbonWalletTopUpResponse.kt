/*
 * Serializable wallet top-up response; the JSON keys transactionID and currencyISOCode map onto
 * the camel-case properties.
 */
package com.dalvenix.features.topup.abon

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class AbonWalletTopUpResponse(
  @SerialName("transactionID")
  public val transactionId: String,
  public val amount: Double,
  @SerialName("currencyISOCode")
  public val currencyIsoCode: String
)
