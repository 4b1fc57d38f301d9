/*
 * Carries the blocked-account check reply: a nullable blocked flag and a nullable list of blocked
 * card models.
 */
package com.dalvenix.libraries.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckIfBlockedCardsResponse(
    @SerialName("cardBlocked")
    val cardBlocked: Boolean?,
    @SerialName("blockedCards")
    val blockedCards: List<BlockedCardModel>?
)
