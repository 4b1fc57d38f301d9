/*
 * Updates DalvenixImageButton views with localized strings as a reword ViewTransformer. transform
 * takes attribute names paired with string resource ids and finds which DalvenixView attribute
 * group names each one. It lets updateTexts deliver the text to a callback that sets it through
 * the HasText, HasHint, HasTitle or HasSubtitle interface.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.DalvenixImageButton
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/** Applies translated string attributes to [DalvenixImageButton] views. */
class DalvenixImageButtonViewTransformer constructor(
    keys: LinkedHashSet<String>
) : ViewTransformer<DalvenixImageButton> {
    /**
     * Holds the caller's own set behind a read-only type, so items the caller adds later still
     * appear in supportedAttributes.
     */
    private val keys: Set<String> = keys

    /**
     * This is the class token by which this transformer declares the view type it handles.
     */
    override val viewType: Class<DalvenixImageButton> = DalvenixImageButton::class.java

    override fun DalvenixImageButton.transform(attributes: Map<String, Int>) {
        // An empty map does nothing. A map of two entries runs the when twice, once per attribute,
        // so several groups can be set in one call.
        for (stringAttribute in attributes) {
            when {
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

    override val supportedAttributes: Set<String> get() = keys
}
