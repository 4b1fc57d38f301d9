/*
 * Serializable request carrying a digital code; signature is mutable and defaults to null.
 */
package com.dalvenix.features.topup.abon

import kotlinx.serialization.Serializable

@Serializable
public class VerifyAbonUseRequest(
  val digitalCode: String,
  var signature: String? = null
)
