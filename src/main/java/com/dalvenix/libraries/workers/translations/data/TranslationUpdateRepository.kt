package com.dalvenix.libraries.workers.translations.data

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.serialization.json.JsonObject

/**
 * Repository over TranslationUpdateApiService, which is its only dependency.
 */
class TranslationUpdateRepository(private val apiService: TranslationUpdateApiService) {
    /** Every language's strings as one JSON export, untranslated strings filled from [fallback]. */
    suspend fun fetchTranslations(locoKey: String, fallback: String): Either<Failure, JsonObject> =
        apiService.fetchExport("Loco $locoKey", "json", fallback)

    companion object
}
