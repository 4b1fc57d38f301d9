/*
 * Calls the affiliate API for the view model. An invite is reduced to its prize as Money, and a
 * status request passes through unchanged.
 */
package com.dalvenix.features.affiliate

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money

class AffiliateRepository internal constructor(private val apiService: AffiliateApiService) {

    suspend fun inviteUser(phoneNumber: String): Either<Failure, Money> {
        val result = apiService.inviteUsers(InviteUserBody(phoneNumber))
        if (result is Either.Left) {
            // A failure is returned as the same Left.
            return result
        }
        val response = (result as Either.Right).value
        // Only the potential prize and its currency code are kept.
        return Either.Right(Money(response.potentialPrizeMoney, response.currencyISOCode))
    }

    /** The programme's amounts and the status of each number asked for. */
    suspend fun getUserStatus(phoneNumbers: List<String>): Either<Failure, UserStatusResponse> =
        apiService.getUserStatus(UserStatusBody(phoneNumbers))
}
