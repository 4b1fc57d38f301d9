package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ActiveCardButton
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

// Applies translated strings to the text, hint, title and subtitle attributes of an ActiveCardButton.
class LanguageManagerInitRestringViewTransformer5(attributes: LinkedHashSet<*>): ViewTransformer<ActiveCardButton> {
    /**
     * Stores the passed set by reference; no copy is made.
     */
    private val attributes: Set<*> = attributes

    override fun c(): Set<*> {
        return attributes
    }

    override fun a(): Class<ActiveCardButton> {
        return ActiveCardButton::class.java
    }

    /**
     * Checks run text, hint, title, subtitle in that order; a name in more than one set takes only
     * the first branch, and names in none are skipped.
     */
    override fun View.b(attributes: Map<String, Any>) {
        for ((name, value) in attributes) {
            if (DalvenixView.TEXT_ATTRIBUTES.contains(name)) {
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.HINT_ATTRIBUTES.contains(name)) {
                // Values must be Numbers, else the cast throws; a hint is set only if this view
                // implements HasHint.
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
