/*
 * Writes translated strings into DalvenixSettingsButton views for reword. Attribute names from the
 * supplied set are reported as supportedAttributes. transform then matches each name and resource
 * id pair against DalvenixView's four attribute groups and lets updateTexts feed the string to a
 * setter on the corresponding interface.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.DalvenixSettingsButton
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/** Applies translated string attributes to [DalvenixSettingsButton] views. */
class DalvenixSettingsButtonViewTransformer constructor(
    keys: LinkedHashSet<String>
) : ViewTransformer<DalvenixSettingsButton> {
    /**
     * This is the argument's own instance under a read-only type, so later additions by the caller
     * still show through supportedAttributes.
     */
    private val keys: Set<String> = keys

    override val viewType: Class<DalvenixSettingsButton> = DalvenixSettingsButton::class.java

    override fun DalvenixSettingsButton.transform(attributes: Map<String, Int>) {
        for (stringAttribute in attributes) {
            // Branches are tested top to bottom, so a name listed in both textAttributes and
            // hintAttributes sets only the text. Names in none of the four groups fall through
            // untouched.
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
                // If the button does not implement HasSubtitle, the as? cast yields null and the
                // string is dropped without error.
                DalvenixView.subtitleAttributes.contains(stringAttribute.key) -> this.updateTexts(stringAttribute.value) {
                    (this@transform as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }

    override val supportedAttributes: Set<String> get() = keys
}
