package com.dalvenix.libraries.workers.translations

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.workers.R
import com.dalvenix.libraries.workers.translations.data.TranslationUpdateRepository
import com.dalvenix.libraries.workers.translations.mapper.JsonObjectToLanguageListMapper
import dev.b3nedikt.restring.Restring
import java.time.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Downloads the translations of every language and lays them over the app's strings, then stores the time of the
 * update under the key the splash screen reads ("update_localization_<localeId>", epoch seconds) to decide when to
 * update again. A failed download is retried.
 */
class TranslationUpdateWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), KoinComponent {

    private val repository: TranslationUpdateRepository by inject()
    private val mapper: JsonObjectToLanguageListMapper by inject()
    private val languageManager: LanguageManager by inject()

    override suspend fun doWork(): Result =
        when (val export = repository.fetchTranslations(applicationContext.getString(R.string.loco_export_key), "en")) {
            is Either.Left -> Result.retry()
            is Either.Right -> {
                mapper.map(export.value).forEach { Restring.putStrings(it.locale, it.strings) }
                languageManager.preferencesRepository.preferences.edit()
                    .putLong("update_localization_%d".format(languageManager.localeId), Instant.now().epochSecond)
                    .apply()
                Result.success()
            }
        }
}
