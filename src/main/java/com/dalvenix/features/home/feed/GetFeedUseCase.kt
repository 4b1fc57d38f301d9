/*
 * Fetches the feed through the repository's API service on the IO dispatcher, returning either a
 * Failure or the list of feed items.
 */
package com.dalvenix.features.home.feed

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFeedUseCase(private val repository: FeedRepository) : FeedUseCases.GetFeed {
    override suspend operator fun invoke(): Either<Failure, List<FeedItem>> = withContext(Dispatchers.IO) { repository.apiService.getFeed() }
}
