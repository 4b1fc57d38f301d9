/*
 * Pushes translated strings onto CircleImageDropdownView instances through the reword
 * ViewTransformer contract. Each transform call walks a map of attribute name to string resource
 * id and sorts every entry into the text, hint, title or subtitle group kept by DalvenixView. It
 * then passes the id to updateTexts with a callback that stores the string via the matching
 * setter.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/** Applies translated string attributes to [CircleImageDropdownView] views. */
class CircleImageDropdownViewTransformer constructor(
    keys: LinkedHashSet<String>
) : ViewTransformer<CircleImageDropdownView> {
    /**
     * Holds the passed-in set itself under a read-only type, so additions made by the caller
     * afterwards still show in supportedAttributes.
     */
    private val keys: Set<String> = keys

    override val viewType: Class<CircleImageDropdownView> = CircleImageDropdownView::class.java

    override fun CircleImageDropdownView.transform(attributes: Map<String, Int>) {
        for (stringAttribute in attributes) {
            when {
                // The as? cast makes the callback do nothing if the dropdown does not implement
                // HasText, and the same holds for the other three interfaces below.
                DalvenixView.textAttributes.contains(stringAttribute.key) -> this.updateTexts(stringAttribute.value) {
                    (this@transform as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
                DalvenixView.hintAttributes.contains(stringAttribute.key) -> this.updateTexts(stringAttribute.value) {
                    (this@transform as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
                DalvenixView.titleAttributes.contains(stringAttribute.key) -> this.updateTexts(stringAttribute.value) {
                    (this@transform as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
                DalvenixView.subtitleAttributes.contains(stringAttribute.key) -> this.updateTexts(stringAttribute.value) {
                    (this@transform as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }

    /**
     * This is a getter, so each read returns the constructor's set as it stands at that moment.
     */
    override val supportedAttributes: Set<String> get() = keys
}
