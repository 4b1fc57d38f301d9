/*
 * Serializable body for a wallet top-up request; signature is mutable and starts null, so it can
 * be set after construction.
 */
package com.dalvenix.features.topup.abon

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public class AbonWalletTopUpRequest(
  @SerialName("transactionID")
  public val transactionId: String,
  public val amount: Double,
  public val fee: Double,
  public var signature: String? = null
)
