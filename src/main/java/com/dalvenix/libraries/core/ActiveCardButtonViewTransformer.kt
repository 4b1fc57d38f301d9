/*
 * For each entry in the attribute map, looks up which DalvenixView group its name belongs to and
 * passes its integer value to reword's updateTexts. The callback's result is turned into a String
 * and handed to the matching setter. Names outside the four groups are skipped without error.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ActiveCardButton
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

// Applies translated strings to the text, hint, title and subtitle attributes of an ActiveCardButton.
class ActiveCardButtonViewTransformer(attributes: LinkedHashSet<String>): ViewTransformer<ActiveCardButton> {
    /**
     * Keeps the caller's LinkedHashSet itself, exposed only through the read-only Set type.
     */
    private val attributes: Set<String> = attributes

    override val supportedAttributes: Set<String> get() {
        return attributes
    }

    override val viewType: Class<ActiveCardButton> get() {
        return ActiveCardButton::class.java
    }

    override fun ActiveCardButton.transform(attributes: Map<String, Int>) {
        for ((name, value) in attributes) {
            // Branches are tested in the order text, hint, title, subtitle, so a name listed in
            // both the text and title groups reaches only setTextAttribute.
            if (DalvenixView.textAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.hintAttributes.contains(name)) {
                // A hint is set only if this view
                // implements HasHint.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
            } else if (DalvenixView.titleAttributes.contains(name)) {
                // The as? cast means a view without HasTitle gets no title and raises no error.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
            } else if (DalvenixView.subtitleAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }
}
