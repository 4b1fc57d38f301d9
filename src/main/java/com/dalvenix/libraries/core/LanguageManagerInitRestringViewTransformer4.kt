package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

// Applies translated strings to the text, hint, title and subtitle attributes of a CheckBoxView.
class LanguageManagerInitRestringViewTransformer4(attributes: LinkedHashSet<*>): ViewTransformer<CheckBoxView> {
    /**
     * Holds the caller's set itself, not a copy, so later changes to it show through c().
     */
    private val attributes: Set<*> = attributes

    override fun c(): Set<*> {
        return attributes
    }

    override fun a(): Class<CheckBoxView> {
        return CheckBoxView::class.java
    }

    /**
     * Names are tested against the four sets in order, so a name found in several is handled only
     * by the first; unmatched names are ignored.
     */
    override fun View.b(attributes: Map<String, Any>) {
        for ((name, value) in attributes) {
            if (DalvenixView.TEXT_ATTRIBUTES.contains(name)) {
                // A non-Number value throws ClassCastException; text is set only when this view
                // implements HasText.
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.HINT_ATTRIBUTES.contains(name)) {
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
            } else if (DalvenixView.TITLE_ATTRIBUTES.contains(name)) {
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
            } else if (DalvenixView.SUBTITLE_ATTRIBUTES.contains(name)) {
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }
}
