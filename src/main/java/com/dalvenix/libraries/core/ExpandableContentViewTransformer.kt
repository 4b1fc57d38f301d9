/*
 * Resolves the attribute map for an ExpandableContentView by sorting each name into the text,
 * hint, title or subtitle group. It hands the paired integer to reword's updateTexts and forwards
 * the stringified result to the matching DalvenixView setter. Names in no group do nothing.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ExpandableContentView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

// Applies translated strings to the text, hint, title and subtitle attributes of an ExpandableContentView.
class ExpandableContentViewTransformer(attributes: LinkedHashSet<String>): ViewTransformer<ExpandableContentView> {
    /**
     * The same set object passed to the constructor, typed as a read-only Set.
     */
    private val attributes: Set<String> = attributes

    override val supportedAttributes: Set<String> get() {
        return attributes
    }

    override val viewType: Class<ExpandableContentView> get() {
        return ExpandableContentView::class.java
    }

    override fun ExpandableContentView.transform(attributes: Map<String, Int>) {
        for ((name, value) in attributes) {
            // Groups are checked text first, then hint, title and subtitle, so overlapping names
            // take the earliest branch.
            if (DalvenixView.textAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.hintAttributes.contains(name)) {
                // it.toString() converts whatever updateTexts supplies into the String the setter
                // expects.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
            } else if (DalvenixView.titleAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
            } else if (DalvenixView.subtitleAttributes.contains(name)) {
                // A view lacking HasSubtitle makes the safe cast null, so nothing is set.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }
}
