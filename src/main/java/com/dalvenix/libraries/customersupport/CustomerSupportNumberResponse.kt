package com.dalvenix.libraries.customersupport

import kotlinx.serialization.Serializable

/**
 * Response model for customer support phone number.
 */
@Serializable
data class CustomerSupportNumberResponse(
  val customerSupportPhoneNumber: String?
)
