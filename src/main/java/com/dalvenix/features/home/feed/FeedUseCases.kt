/*
 * Groups feed use-case contracts; the output of GetFeed is either a Failure or the feed items.
 */
package com.dalvenix.features.home.feed

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseOutputUseCase

interface FeedUseCases {
    interface GetFeed : BaseOutputUseCase<Either<Failure, List<FeedItem>>>
}
