/*
 * Serializable request body for marking a partner as favorite or not, with a signature that can be
 * set after construction.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Serialized JSON keys are partnerID and isFavored, and isFavorite defaults to true.
 */
@Serializable
data class ManageFavoritesRequestBody (
    @SerialName ("partnerID")
    val partnerId: String,
    @SerialName ("isFavored")
    val isFavorite: Boolean = true,
    @SerialName ("signature")
    var signature: String? = null
) {
    override fun toString(): String {
        return "ManageFavoritesRequestBody(partnerId=$partnerId, isFavorite=$isFavorite, signature=$signature)"
    }
}
