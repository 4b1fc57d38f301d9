package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ExpandableContentView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

// Applies translated strings to the text, hint, title and subtitle attributes of an ExpandableContentView.
class LanguageManagerInitRestringViewTransformer7(attributes: LinkedHashSet<*>): ViewTransformer<ExpandableContentView> {
    /**
     * Refers to the caller's LinkedHashSet directly; no copy is made.
     */
    private val attributes: Set<*> = attributes

    override fun c(): Set<*> {
        return attributes
    }

    override fun a(): Class<ExpandableContentView> {
        return ExpandableContentView::class.java
    }

    /**
     * Every matched entry's value is cast to Number, so any other type throws ClassCastException
     * and stops the loop before the remaining entries.
     */
    override fun View.b(attributes: Map<String, Any>) {
        for ((name, value) in attributes) {
            if (DalvenixView.TEXT_ATTRIBUTES.contains(name)) {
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
                // A subtitle is set only when this view implements HasSubtitle; otherwise this
                // entry has no effect.
                this.a((value as Number).toInt()) {
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }
}
