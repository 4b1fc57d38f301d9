/*
 * Groups one locale's translations and lazily splits them by kind into maps keyed by id; two
 * Language objects are equal whenever their locales match.
 */
package com.dalvenix.libraries.workers.translations.parser

import java.util.Locale

class Language(
        val locale: Locale,
        private val translations: List<Translation>
) {

    val strings: Map<String, CharSequence> by lazy {
        // If an id repeats, associate keeps the last entry.
        translations.filterIsInstance<Translation.SingleString>().associate { it.id to it.value }
    }

    val quantityStrings: Map<String, Map<String, CharSequence>> by lazy {
        translations.filterIsInstance<Translation.QuantityString>().associate {
            it.id to it.values.entries.associate { (key, value) ->
                key to value
            }
        }
    }

    val stringArrays: Map<String, Array<CharSequence>> by lazy {
        translations.filterIsInstance<Translation.StringArray>().associate {
            it.id to it.values
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Language

        // Translations are ignored here, so two lists with different strings for the same locale
        // still compare equal.
        return locale == other.locale
    }

    override fun hashCode(): Int = locale.hashCode()
}
