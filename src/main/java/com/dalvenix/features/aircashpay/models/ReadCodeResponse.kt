/*
 * Deserializes the response to reading a code, mapping the wire names transactionID, codeType and
 * currencyISOCode onto Kotlin properties. The codeType property turns the raw integer into a
 * CodeType each time it is read.
 */
package com.dalvenix.features.aircashpay.models

import com.dalvenix.features.aircashcards.CardResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class ReadCodeResponse(
    @SerialName("transactionID")
    public val transactionId: String,

    @SerialName("codeType")
    public val codeTypeCode: Int,

    public val amount: Double?,

    public val fee: Double?,

    @SerialName("currencyISOCode")
    public val currencyIsoCode: String?,

    public val receiverName: String?,

    public val description: String?,

    public val card: CardResponse?,
) {
    /**
     * Integer codes 1 through 6 map to fixed cases. Any other value, such as 0 or 7, yields
     * UNKNOWN instead of failing deserialization.
     */
    public val codeType: CodeType
        get() = when (codeTypeCode) {
            1 -> CodeType.CODE_WITH_AMOUNT
            2 -> CodeType.CODE_WITH_PENDING_AMOUNT
            3 -> CodeType.CODE_WITHOUT_AMOUNT
            4 -> CodeType.REWARD_CODE
            5 -> CodeType.CODE_WITH_ALIAS_PAN
            6 -> CodeType.CODE_WITH_EXCHANGEABLE_AMOUNT
            else -> CodeType.UNKNOWN
        }
}
