/*
 * Models the three shapes a translated entry can take: one text, texts per plural keyword, or an
 * ordered list of texts.
 */
package com.dalvenix.libraries.workers.translations.parser

sealed interface Translation {
    data class SingleString(val id: String, val value: CharSequence) : Translation

    data class QuantityString(val id: String, val values: Map<String, CharSequence>) : Translation

    data class StringArray(val id: String, val values: Array<CharSequence>) : Translation {
        // Arrays are compared by id only
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as StringArray

            return id == other.id
        }

        /**
         * Hashing by id alone keeps hashCode consistent with equals.
         */
        override fun hashCode(): Int = id.hashCode()
    }
}
