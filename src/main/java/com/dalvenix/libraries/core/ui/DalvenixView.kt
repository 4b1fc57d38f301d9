/*
 * Marker interfaces for views that accept string text, hint, title or subtitle attributes. Each
 * has a matching set of attribute names, holding the bare name plus its android: and app: forms,
 * for example text, android:text and app:text.
 */
package com.dalvenix.libraries.core.ui

interface DalvenixView {

    interface HasText : DalvenixView {
        fun setTextAttribute(value: String)
    }


    interface HasHint : DalvenixView {
        fun setHintAttribute(value: String)
    }

    interface HasTitle : DalvenixView {
        fun setTitleAttribute(value: String)
    }

    interface HasSubtitle : DalvenixView {
        fun setSubtitleAttribute(value: String)
    }

    companion object {
        val textAttributes: Set<String> = attributeNames("text")
        val hintAttributes: Set<String> = attributeNames("hint")
        val titleAttributes: Set<String> = attributeNames("title")
        val subtitleAttributes: Set<String> = attributeNames("subtitle")

        private fun attributeNames(name: String) = setOf(
                name,
                "android:$name",
                "app:$name"
        )
    }
}
