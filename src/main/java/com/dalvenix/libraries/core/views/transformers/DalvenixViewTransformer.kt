package com.dalvenix.libraries.core.views.transformers

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/**
 * Adds support to the attributes in DalvenixView such as textAttribute,
 * hintAttribute, etc...
 */
internal class DalvenixViewTransformer : ViewTransformer<View> {
    /**
     * A null viewType is passed through to the reword library; the transform below works on any
     * View.
     */
    override val viewType: Class<in View>? = null

    override val supportedAttributes: Set<String>? = null

    override fun View.transform(attributes: Map<String, Int>) {
        // Attribute names outside the four DalvenixView sets are ignored, and a view lacking the
        // matching Has* interface is skipped silently by the as? cast.
        attributes.forEach { (attrName, attrResId) ->
            when (attrName) {
                in DalvenixView.textAttributes -> this.updateTexts(attrResId) { charSequence ->
                    (this as? DalvenixView.HasText)?.setTextAttribute(charSequence.toString())
                }
                in DalvenixView.hintAttributes -> this.updateTexts(attrResId) { charSequence ->
                    (this as? DalvenixView.HasHint)?.setHintAttribute(charSequence.toString())
                }
                in DalvenixView.titleAttributes -> this.updateTexts(attrResId) { charSequence ->
                    (this as? DalvenixView.HasTitle)?.setTitleAttribute(charSequence.toString())
                }
                in DalvenixView.subtitleAttributes -> this.updateTexts(attrResId) { charSequence ->
                    (this as? DalvenixView.HasSubtitle)?.setSubtitleAttribute(charSequence.toString())
                }
            }
        }
    }
}
