/*
 * Serializable request body sending the review text under the key review.
 */
package com.dalvenix.features.home.rateapp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppReviewBody(@SerialName("review") val review: String)
