/*
 * Sets the localized strings of a TransactionDetailEntry when Reword runs its transformers. Each
 * incoming attribute name is matched against the four DalvenixView attribute groups. Its resource
 * id goes through updateTexts, and the resolved text reaches the view through the interface for
 * that group. The keys Reword is told about are whatever the constructor received, independent of
 * those groups.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.TransactionDetailEntry
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/**
 * supportedAttributes returns the constructor's keys as given. An empty set is passed through unchanged.
 */
class TransactionDetailEntryViewTransformer(val keys: Set<String>): ViewTransformer<TransactionDetailEntry> {
    override val viewType: Class<TransactionDetailEntry> get() {
        return TransactionDetailEntry::class.java
    }

    /**
     * Attributes arrive as name to resource id. The when stops at the first group containing the
     * name, so overlapping groups favour text, then hint, then title, then subtitle, and unknown
     * names do nothing.
     */
    override fun TransactionDetailEntry.transform(attributes: Map<String, Int>) {
        for (entry in attributes.entries){
            when(entry.key){
                in DalvenixView.textAttributes -> {
                    // If the entry does not implement HasText, the safe cast gives null and the
                    // text is dropped silently. The hint, title and subtitle branches behave the
                    // same way.
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasText)?.let { hasText ->
                            hasText . setTextAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.hintAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasHint)?.let { hasHint ->
                            hasHint . setHintAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.titleAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasTitle)?.let { hasTitle ->
                            hasTitle . setTitleAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.subtitleAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasSubtitle)?.let { hasSubtitle ->
                            hasSubtitle . setSubtitleAttribute (it.toString())
                        }
                    }
                }
            }

        }
    }

    /**
     * Reword uses this set to decide which attributes it passes to transform.
     */
    override val supportedAttributes: Set<String> get() {
        return keys
    }

}
