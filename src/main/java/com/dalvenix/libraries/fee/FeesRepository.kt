/*
 * Fetches a fee quote for an amount and operation code from FeeApiService and turns the response
 * into a Fee. Both public methods send the raw amount and the currency's ISO code, then pass the
 * result through mapFeeResponse. The fee values in the response are wrapped in the same currency
 * as the request.
 */
package com.dalvenix.libraries.fee

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.confirmpayment.Fee

class FeesRepository(private val apiService: FeeApiService) {

    suspend fun getDalvenixFee(amount: Money, operationCode: Int): Either<Failure, Fee> =
        apiService
            .getDalvenixFee(amount.amount, amount.currency.isoCode, operationCode)
            .mapFeeResponse(amount.currency)

    /**
     * Partner fees take a String operation code, while Dalvenix fees take an Int.
     */
    suspend fun getPartnerFee(amount: Money, operationCode: String): Either<Failure, Fee> =
        apiService
            .getPartnerFee(amount.amount, amount.currency.isoCode, operationCode)
            .mapFeeResponse(amount.currency)

    // A Left result passes through unchanged; a discount is shown only when the undiscounted fee differs.
    private fun Either<Failure, FeeResponse>.mapFeeResponse(currency: Currency): Either<Failure, Fee> {
        if (this is Either.Left) return this
        // Reaching here assumes the result is a Right; the cast would throw for any other
        // subclass.
        val response = (this as Either.Right).value
        val feeWithoutDiscount = response.feeWithoutDiscount
        val fee = response.fee
        // For example, fee 5 with an undiscounted fee of 5 gives WithoutDiscount, while fee 3 with
        // an undiscounted fee of 5 gives WithDiscount(3, note, 5).
        val mappedFee = if (feeWithoutDiscount == null || fee == feeWithoutDiscount) {
            Fee.WithoutDiscount(Money(fee, currency))
        } else {
            Fee.WithDiscount(
                Money(fee, currency),
                response.discountNote.orEmpty(),
                Money(feeWithoutDiscount, currency)
            )
        }
        return Either.Right(mappedFee)
    }
}
