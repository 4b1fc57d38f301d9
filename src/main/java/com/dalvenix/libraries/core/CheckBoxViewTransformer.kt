package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

// Applies translated strings to the text, hint, title and subtitle attributes of a CheckBoxView.
class CheckBoxViewTransformer(attributes: LinkedHashSet<String>): ViewTransformer<CheckBoxView> {
    /**
     * Holds the caller's set itself, not a copy, so later changes to it show through supportedAttributes.
     */
    private val attributes: Set<String> = attributes

    override val supportedAttributes: Set<String> get() {
        return attributes
    }

    override val viewType: Class<CheckBoxView> get() {
        return CheckBoxView::class.java
    }

    /**
     * Names are tested against the four sets in order, so a name found in several is handled only
     * by the first; unmatched names are ignored.
     */
    override fun CheckBoxView.transform(attributes: Map<String, Int>) {
        for ((name, value) in attributes) {
            if (DalvenixView.textAttributes.contains(name)) {
                // Text is set only when this view
                // implements HasText.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.hintAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
            } else if (DalvenixView.titleAttributes.contains(name)) {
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
