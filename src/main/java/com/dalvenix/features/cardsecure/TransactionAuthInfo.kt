/*
 * Deserializable authorization payload whose optional sections, one per flow, map to the given
 * JSON keys, and whose private integer type is exposed as a CodeType.
 */
package com.dalvenix.features.cardsecure

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TransactionAuthInfo(
    @SerialName("abon") val abonTransactionInfo: AbonTransactionInfo?,
    @SerialName("acPay") val acPayTransactionInfo: AcPayTransactionInfo?,
    @SerialName("cashDeposit") val cashDepositTransactionInfo: CashDepositTransactionInfo?,
    @SerialName("threeDS") val cardTransactionInfo: CardTransactionInfo?,
    @SerialName("tokenization") val tokenTransactionInfo: TokenTransactionInfo?,
    @SerialName("questionnaire") val questionnaire: QuestionnaireTransactionInfo?,
    private val transactionAuthType: Int
) {
    /**
     * Recomputed on every read from transactionAuthType; having no backing field, it is not
     * serialized.
     */
    val codeType: CodeType
        get() {
            // Takes the first CodeType entry whose code equals the raw value.
            CodeType.entries.find { it.code == transactionAuthType }?.let { return it }
            // Reached when no entry matches the raw value, so any unrecognized integer still
            // yields a CodeType.
            return CodeType.UNKNOWN_REQUEST
        }
}
