package com.dalvenix.features.home.feed

/**
 * This class only holds the feed API service, which the use case calls.
 */
class FeedRepository(val apiService: FeedApiService)
