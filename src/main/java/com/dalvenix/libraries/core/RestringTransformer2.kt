package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.DalvenixSettingsButton
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

/** Applies translated string attributes to [DalvenixSettingsButton] views. */
class RestringTransformer2 constructor(
    keys: LinkedHashSet<String>
) : ViewTransformer<DalvenixSettingsButton> {
    /**
     * This is the argument's own instance under a read-only type, so later additions by the caller
     * still show through c().
     */
    private val keys: Set<String> = keys

    override fun a(): Class<DalvenixSettingsButton> = DalvenixSettingsButton::class.java

    override fun View.b(attributes: Map<String, Int>) {
        for (stringAttribute in attributes) {
            when {
                // Only the first matching branch runs, in the order text, hint, title, subtitle.
                // Unknown keys do nothing, and a view without the matching Has* interface is
                // skipped with no error.
                DalvenixView.textAttributes.contains(stringAttribute.key) -> this.a(stringAttribute.value) {
                    (this@b as? DalvenixView.HasText)?.setTextAttribute(it.toString())
                }
                DalvenixView.hintAttributes.contains(stringAttribute.key) -> this.a(stringAttribute.value) {
                    (this@b as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
                }
                DalvenixView.titleAttributes.contains(stringAttribute.key) -> this.a(stringAttribute.value) {
                    (this@b as? DalvenixView.HasTitle)?.setTitleAttribute(it.toString())
                }
                DalvenixView.subtitleAttributes.contains(stringAttribute.key) -> this.a(stringAttribute.value) {
                    (this@b as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(it.toString())
                }
            }
        }
    }

    override fun c(): Set<String> = keys
}
