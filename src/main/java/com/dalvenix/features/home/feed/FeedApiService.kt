/*
 * Declares a Retrofit GET request that returns either the feed items or a Failure.
 */
package com.dalvenix.features.home.feed

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import retrofit2.http.GET

interface FeedApiService {
    @GET("api/v3/Feed/GetFeed")
    suspend fun getFeed(): Either<Failure, List<FeedItem>>
}
