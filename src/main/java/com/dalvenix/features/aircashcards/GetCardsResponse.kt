/*
 * Deserialized card list response carrying a raw personal-info status code.
 */
package com.dalvenix.features.aircashcards

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetCardsResponse(
    @SerialName("personalInfoStatus") val personalInfoStatusCode: Int,
    val cards: List<CardResponse>
) {
    /**
     * Getter-only, so not serialized; maps the raw code through fromCode on each access.
     */
    val personalInfoStatus get() = PersonalInfoStatus.fromCode(personalInfoStatusCode)
}
