/*
 * Holds one titled paragraph for the paragraphs list. Its random itemId takes part in equals and
 * hashCode, so two items built from the same title and content never compare equal.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import java.util.UUID

class ParagraphItem (val title: String, val content: String) {

    /**
     * Drawn fresh on each construction, so an item rebuilt from identical text gets a new id.
     */
    val itemId: String = UUID.randomUUID().toString()

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ParagraphItem -> return false
            else -> {
                when {
                    itemId != other.itemId -> return false
                    title != other.title -> return false
                    content != other.content -> return false
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String = "ParagraphItem(id=$itemId, title=$title, content=$content)"
}
