package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ActiveCardSwitch
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

// Applies translated strings to the text, hint, title and subtitle attributes of an ActiveCardSwitch.
class LanguageManagerInitRestringViewTransformer6(attributes: LinkedHashSet<*>): ViewTransformer<ActiveCardSwitch> {
    private val attributes: Set<*> = attributes

    /**
     * Returns the same set given to the constructor, so changes the caller makes to it are seen
     * here.
     */
    override fun c(): Set<*> {
        return attributes
    }

    override fun a(): Class<ActiveCardSwitch> {
        return ActiveCardSwitch::class.java
    }

    /**
     * Only the first matching set in the chain applies to each name; names matching no set change
     * nothing.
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
                // toInt() truncates a non-Int Number; a title is applied only when this view
                // implements HasTitle.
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
