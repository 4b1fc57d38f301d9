/*
 * Holds the cards-status payload as serializable, Parcelable data, keeping the raw integer codes
 * and deriving typed status values from them when each instance is built.
 */
package com.dalvenix.libraries.ordercard

import android.os.Parcelable

import com.dalvenix.libraries.core.user.PersonalInfoStatus

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
data class CardsStatusResponse(
    @SerialName("verificationStatus")
    val verificationStatusCode: Int,

    @SerialName("myCards")
    val cards: List<OrderCardDetails>?,

    @SerialName("status")
    val statusCode: Int
) : Parcelable {

    /**
     * Left out of serialization and rebuilt from statusCode on each construction; for example, 2
     * gives VerificationInProgress and 7 gives a new Unknown.
     */
    @Transient
    val status: CardOptionStatus = when (statusCode) {
        1 -> CardOptionStatus.Initial
        2 -> CardOptionStatus.VerificationInProgress
        3 -> CardOptionStatus.CardDetails
        else -> CardOptionStatus.Unknown()
    }

    // Unknown verification codes map to null
    @Transient
    val verificationStatus: PersonalInfoStatus? = try {
        // Only IllegalArgumentException is caught, so any other exception thrown by fromCode
        // propagates out of construction.
        PersonalInfoStatus.fromCode(verificationStatusCode)
    } catch (_: IllegalArgumentException) {
        null
    }
}
