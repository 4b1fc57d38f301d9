package com.dalvenix.features.home.feed

/**
 * This class only holds the feed API service and declares no members.
 */
class FeedRepository(private val apiService: FeedApiService)
