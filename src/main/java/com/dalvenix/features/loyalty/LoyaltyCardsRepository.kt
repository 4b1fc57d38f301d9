/*
 * Creates a loyalty card on the server and returns a local model of it. Logo and colour are not
 * sent; they only go into the returned card.
 */
package com.dalvenix.features.loyalty

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import java.util.UUID

class LoyaltyCardsRepository(
    val apiService: LoyaltyCardsApiService
) {

    suspend fun addCard(
        cardName: String,
        cardNumber: String,
        partnerId: Long?,
        logoUrl: String?,
        color: String?,
        barcodeType: String?
    ): Either<Failure, MyLoyaltyCard> {
        // The id is made on the device so the returned card carries the same id that was sent.
        val id = UUID.randomUUID().toString()
        val body =
            AddCardBody(
                myCardId = id,
                name = cardName,
                code = cardNumber,
                codeType = barcodeType,
                loyaltyCardId = partnerId
            )

        val result = apiService.addCard(body)
        // A Left from the service is returned unchanged.
        if (result is Either.Left) {
            return result
        }
        // The service's Right value is not read; the card is built from the inputs and the
        // generated id.
        return Either.Right(
            MyLoyaltyCard(
                body.myCardId,
                cardName,
                logoUrl,
                color,
                cardNumber,
                barcodeType
            )
        )
    }
}
