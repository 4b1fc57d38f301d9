package com.dalvenix.libraries.workers.translations.mapper

import com.dalvenix.libraries.workers.translations.parser.Language
import com.dalvenix.libraries.workers.translations.parser.Translation
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Visible only inside this module; takes StringToPluralKeyWordMapper as its only dependency.
 * Reads an export of all languages, `{locale: {name: text | {plural keyword: text} | [texts]}}`, into one Language a
 * locale; entries of any other shape are skipped.
 */
internal class JsonObjectToLanguageListMapper(
        private val pluralKeyWordMapper: StringToPluralKeyWordMapper
) {
    fun map(export: JsonObject): List<Language> = export.mapNotNull { (localeTag, strings) ->
        (strings as? JsonObject)?.let {
            Language(Locale.forLanguageTag(localeTag.replace('_', '-')), it.mapNotNull { (id, value) -> translation(id, value) })
        }
    }

    private fun translation(id: String, value: JsonElement): Translation? = when (value) {
        is JsonPrimitive -> value.contentOrNull?.let { Translation.SingleString(id, it) }
        is JsonArray -> Translation.StringArray(id, value.map { (it as? JsonPrimitive)?.contentOrNull.orEmpty() }.toTypedArray())
        is JsonObject -> Translation.QuantityString(id, value.entries.mapNotNull { (key, text) ->
            val keyword = pluralKeyWordMapper.map(key) ?: return@mapNotNull null
            (text as? JsonPrimitive)?.contentOrNull?.let { keyword to it }
        }.toMap())
    }
}
