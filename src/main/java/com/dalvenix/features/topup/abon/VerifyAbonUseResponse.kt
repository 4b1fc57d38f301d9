/*
 * Serializable verification result giving amount, fee and totalAmount; the JSON keys transactionID
 * and currencyISOCode map onto the camel-case properties.
 */
package com.dalvenix.features.topup.abon

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class VerifyAbonUseResponse(
  @SerialName("transactionID")
  public val transactionId: String,
  public val amount: Double,
  public val totalAmount: Double,
  public val fee: Double,
  @SerialName("currencyISOCode")
  public val currencyIsoCode: String
)
