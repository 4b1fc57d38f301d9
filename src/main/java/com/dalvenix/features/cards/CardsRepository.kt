/*
 * Turns card responses from CardsApiService into domain models. The first method builds the list
 * of payment cards, mapping each card's brand and status to enums. The second method builds the
 * top-up outcome, which tells the caller whether a transaction was made or a redirect is needed.
 * Both methods return a Left failure from the service unchanged and wrap the mapped result in
 * Right.
 */
package com.dalvenix.features.cards

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure

class CardsRepository(
    val apiService: CardsApiService
) {
    suspend fun getCardPaymentTypes(): Either<Failure, CardPaymentTypeData> {
        val either = apiService.getCreditCardPaymentMethods()
        if (either is Either.Left) {
            return either
        }
        // After the Left check only Right remains, and this cast gives access to value for the
        // mapping below.
        either as Either.Right

        return Either.Right(CardPaymentTypeData(
            canAddNewCard = either.value.enableAddNewCard,
            cards = either.value.cards.map {
                // A status code with no matching CardPaymentStatus code becomes OTHER rather than
                // failing the whole list.
                CardPaymentType(
                    id = it.id,
                    name = it.userNamedCard,
                    mask = it.maskedName,
                    type = when {
                        // Brands match whole strings, ignoring case: "VISA" gives VISA, but
                        // "mastercard" or "amex" fall through to DEFAULT.
                        it.type.equals("diners", ignoreCase = true) -> CardType.DINERS
                        it.type.equals("discover", ignoreCase = true) -> CardType.DISCOVER
                        it.type.equals("jcb", ignoreCase = true) -> CardType.JCB
                        it.type.equals("maestro", ignoreCase = true) -> CardType.MAESTRO
                        it.type.equals("master", ignoreCase = true) -> CardType.MASTERCARD
                        it.type.equals("visa", ignoreCase = true) -> CardType.VISA
                        else -> CardType.DEFAULT
                    },
                    status = CardPaymentStatus.values().firstOrNull { status ->
                        status.code == it.status
                    } ?: CardPaymentStatus.OTHER
                )
            },
            newCardTopUpAmount = either.value.newCardTopUpAmount,
            newCardTopUpCurrencyIsoCode = either.value.newCardTopUpCurrencyIsoCode
        ))
    }

    suspend fun topUp(body: CardTopUpBody, location: String?): Either<Failure, CardTopUpAction> {
        val either = apiService.topUpCard(body, location)
        if (either is Either.Left) {
            return either
        }
        either as Either.Right
        // Action names match case-sensitively, so "post" throws instead of becoming Post. The
        // exception is not wrapped in Left, so it reaches the caller. Each branch also throws if
        // its required field is null.
        return Either.Right(
            when (either.value.action) {
                "Transaction" ->
                    CardTopUpAction.Transaction(
                        transactionId = either.value.transactionId!!
                    )
                "POST" ->
                    CardTopUpAction.Post(
                        path = either.value.redirectUrl!!,
                        entries = either.value.parameters!!
                    )
                "GET" ->
                    CardTopUpAction.Get(
                        path = either.value.redirectUrl!!
                    )
                else -> throw IllegalArgumentException(
                    "Unsupported top-up action: ${either.value.action}"
                )
            }
        )
    }
}
