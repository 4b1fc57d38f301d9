package com.dalvenix.libraries.workers.translations.data

/**
 * Repository over TranslationUpdateApiService, which is its only dependency.
 */
class TranslationUpdateRepository(private val apiService: TranslationUpdateApiService) {
    companion object
}
