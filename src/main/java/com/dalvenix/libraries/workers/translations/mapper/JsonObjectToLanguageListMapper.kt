package com.dalvenix.libraries.workers.translations.mapper

/**
 * Visible only inside this module; takes StringToPluralKeyWordMapper as its only dependency.
 */
internal class JsonObjectToLanguageListMapper(
        private val pluralKeyWordMapper: StringToPluralKeyWordMapper
)
