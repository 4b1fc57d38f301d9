package com.dalvenix.features.services

import kotlinx.serialization.Serializable

/**
 * Decoding requires description and commercial; absent optional fields stay null.
 */
@Serializable
data class PublicService(
  val description: String,
  val commercial: String,
  /** A url indicating path to the service icon */
  val iconUrl: String? = null,
  val serviceName: String? = null,
  val backgroundColor: String? = null,
)
