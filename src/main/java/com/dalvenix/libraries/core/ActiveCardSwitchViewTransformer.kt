/*
 * Routes each entry of the attribute map by name into one of four DalvenixView groups. It then
 * lets reword's updateTexts resolve the entry's integer value. The resulting text is stringified
 * and passed to the setter for that group, and unmatched names are ignored.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.ActiveCardSwitch
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

// Applies translated strings to the text, hint, title and subtitle attributes of an ActiveCardSwitch.
class ActiveCardSwitchViewTransformer(attributes: LinkedHashSet<String>): ViewTransformer<ActiveCardSwitch> {
    /**
     * Stores the constructor's set unchanged, so supportedAttributes returns the same instance the
     * caller supplied.
     */
    private val attributes: Set<String> = attributes

    override val supportedAttributes: Set<String> get() {
        return attributes
    }

    override val viewType: Class<ActiveCardSwitch> get() {
        return ActiveCardSwitch::class.java
    }

    override fun ActiveCardSwitch.transform(attributes: Map<String, Int>) {
        for ((name, value) in attributes) {
            // Only the first matching group wins: a name present in both hintAttributes and
            // subtitleAttributes is applied as a hint and never as a subtitle.
            if (DalvenixView.textAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
            } else if (DalvenixView.hintAttributes.contains(name)) {
                this.updateTexts(value) {
                    (this as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
            } else if (DalvenixView.titleAttributes.contains(name)) {
                // A title is applied only when this view
                // implements HasTitle.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
            } else if (DalvenixView.subtitleAttributes.contains(name)) {
                // If this view does not implement HasSubtitle, the safe cast yields null and the
                // setter call is skipped.
                this.updateTexts(value) {
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }
}
