/*
 * Parcelable, serializable card screen response: a numeric screen code, a logo URL and optional
 * per-screen sections, with the code turned into a CardScreenType.
 */
package com.dalvenix.features.aircashcards

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class CardResponse(
    @SerialName("cardScreenType")
    val cardScreenTypeCode: Int,
    val cardLogoUrl: String,
    val newCard: NewCardResponse? = null,
    val orderInProgress: OrderInProgressResponse? = null,
    val activeCard: ActiveCardResponse? = null,
    val maxNumberOfCards: MaxNumberOfCardsResponse? = null
) : Parcelable {
    /**
     * Computed on every read, not stored; for example code 3 gives ActiveCard, while 0 or 5 gives
     * a new Other.
     */
    val cardScreenType: CardScreenType
        get() = when (cardScreenTypeCode) {
            1 -> CardScreenType.NewCard
            2 -> CardScreenType.OrderInProgress
            3 -> CardScreenType.ActiveCard
            4 -> CardScreenType.MaxNumberOfCards
            else -> CardScreenType.Other()
        }
}
