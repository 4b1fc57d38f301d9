/*
 * Copies localized strings into AppToolbar instances for the reword view-transformation machinery.
 * The caller's key set is exposed as supportedAttributes. transform receives a map from attribute
 * name to string resource id and routes each entry by which DalvenixView attribute group holds its
 * name. It then hands the id to updateTexts, whose callback writes the string through the matching
 * DalvenixView interface.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/** Applies translated string attributes to [AppToolbar] views. */
class AppToolbarViewTransformer constructor(
    keys: LinkedHashSet<String>
) : ViewTransformer<AppToolbar> {
    /**
     * Holds the same set object that was passed in, typed read-only, so the caller's later changes
     * still reach supportedAttributes.
     */
    private val keys: Set<String> = keys

    override val viewType: Class<AppToolbar> = AppToolbar::class.java

    /**
     * A key found in no group is skipped. The when checks text, hint, title and subtitle in that
     * order, so a key listed in two groups only reaches the first.
     */
    override fun AppToolbar.transform(attributes: Map<String, Int>) {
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
