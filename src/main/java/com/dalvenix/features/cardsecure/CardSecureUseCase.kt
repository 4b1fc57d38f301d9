/*
 * Turns the auth info fetched for a transaction ID into one TransactionInfo variant, picked by the
 * reply's code type. The class is itself a suspend function from String to Either, so callers
 * invoke it directly. The repository's apiService returns an Either: a Left is passed on with its
 * failure, and a Right is unwrapped and matched on codeType. Each branch reads only the info block
 * for its code type and copies its fields into the matching TransactionInfo subtype.
 */
package com.dalvenix.features.cardsecure

import com.dalvenix.features.questionnaire.domain.toQuestionnaire
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

class CardSecureUseCase(
    private val repository: CardSecureRepository,
    private val mapper: TransactionInfoMapper
) : suspend (String) -> Either<Failure, TransactionInfo> {
    /**
     * Returns Left in three cases: the fetch failed, the info block for the code type is null, or
     * the code type is UNKNOWN_REQUEST.
     */
    override suspend fun invoke(transactionId: String): Either<Failure, TransactionInfo> {
        val either = repository.apiService.getTransactionAuthInfo(transactionId)

        if (either is Either.Left) {
            // Returning early here means only a Right can reach the code below.
            return Either.Left(either.value)
        }

        // The cast depends on the Left check above; without that check, a Left would throw
        // ClassCastException here.
        val authInfo = (either as Either.Right).value

        // Each code type needs its matching info block, otherwise the result is an unknown error
        return when (authInfo.codeType) {
            // The ten fields are passed by position, so this list must follow the constructor's
            // parameter order; a swap between two fields of the same type would compile and
            // silently mislabel values.
            CodeType.CARD_REDEMPTION -> authInfo.cardTransactionInfo
                ?.let { info ->
                    Either.Right(
                        TransactionInfo.CardTransaction(
                            info.transactionId,
                            info.amount,
                            info.currencyIsoCode,
                            info.walletAmount,
                            info.walletCurrencyIsoCode,
                            info.expiryTimeSeconds,
                            info.merchantName,
                            info.last4Digits,
                            info.cardLogoUrl,
                            info.cardId
                        )
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            CodeType.ABONENT_REDEMPTION -> authInfo.abonTransactionInfo
                ?.let { info ->
                    Either.Right(
                        TransactionInfo.AbonTransaction(
                            info.amount,
                            info.currencyIsoCode,
                            info.partnerName,
                            info.serialNumber
                        )
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            CodeType.AC_PAY_REDEMPTION -> authInfo.acPayTransactionInfo
                ?.let { info ->
                    Either.Right(
                        TransactionInfo.AcPayTransaction(
                            info.amount,
                            info.currencyIsoCode,
                            info.phoneNumber
                        )
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            // Here currency comes before amount, which is the reverse of the other branches, so
            // check the constructor order before editing.
            CodeType.TOKEN_REDEMPTION -> authInfo.tokenTransactionInfo
                ?.let { info ->
                    Either.Right(
                        TransactionInfo.TokenTransaction(
                            info.currencyIsoCode,
                            info.amount,
                            info.phoneNumber
                        )
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            // The model is converted first, using the ID it carries, and the variant is built from
            // the converted questionnaire's ID and questions.
            CodeType.QUESTIONNAIRE_REQUEST -> authInfo.questionnaire
                ?.let { model ->
                    val questionnaire = model.questionnaire.toQuestionnaire(model.questionnaireId)
                    Either.Right(
                        TransactionInfo.Questionnaire(questionnaire.questionnaireId, questionnaire.questions)
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            CodeType.CASH_DEPOSIT_REQUEST -> authInfo.cashDepositTransactionInfo
                ?.let { info ->
                    Either.Right(
                        TransactionInfo.CashDepositTransaction(
                            info.amount,
                            info.currencyIsoCode,
                            info.expiryTimeSeconds,
                            info.partner
                        )
                    )
                }
                ?: Either.Left(Failure.UnknownError)

            // This when is an expression with no else branch, so any new CodeType value must get
            // its own branch here.
            CodeType.UNKNOWN_REQUEST -> Either.Left(Failure.UnknownError)
        }
    }
}
