package com.dalvenix.libraries.workers.translations.mapper

/**
 * Holds no state; its companion object declares no members.
 */
class StringToPluralKeyWordMapper {
    /** The plural keyword ("zero", "one", "two", "few", "many", "other") a key names, or null for any other key. */
    fun map(key: String): String? = key.trim().lowercase().takeIf { it in KEYWORDS }

    companion object {
        private val KEYWORDS = setOf("zero", "one", "two", "few", "many", "other")
    }
}
