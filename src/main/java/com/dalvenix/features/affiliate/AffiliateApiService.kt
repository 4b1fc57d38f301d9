/*
 * Retrofit endpoints for the affiliate programme. Each one POSTs a body and returns an Either of a
 * Failure or the response, which callers branch on.
 */
package com.dalvenix.features.affiliate

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AffiliateApiService {

    @POST("api/Affiliate/GetUserStatus")
    suspend fun getUserStatus(@Body body: UserStatusBody): Either<Failure, UserStatusResponse>

    @POST("api/Affiliate/InviteUsers")
    suspend fun inviteUsers(@Body body: InviteUserBody): Either<Failure, InviteUserResponse>
}
