/*
 * Rewrites a LabelValueView's localized strings when Reword applies a locale. Each entry maps an
 * attribute name to a string resource id. The matching branch passes that id to updateTexts and
 * forwards the resolved text to the view's DalvenixView setter. The attribute groups come from
 * DalvenixView, but the keys reported to Reword come from the constructor, so the two are fixed
 * separately.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.LabelValueView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

/**
 * The keys given here are returned unchanged by supportedAttributes, so the caller fixes which keys this
 * transformer reports.
 */
class LabelValueViewTransformer(val keys: Set<String>): ViewTransformer<LabelValueView> {
    override val viewType: Class<LabelValueView> get() {
        return LabelValueView::class.java
    }

    /**
     * Walks the attribute-name to resource-id map. The when picks the first group that contains
     * the key, so a name listed in two groups updates only the earlier one, and a name in no group
     * is skipped.
     */
    override fun LabelValueView.transform(attributes: Map<String, Int>) {
        for (entry in attributes.entries){
            when(entry.key){
                in DalvenixView.textAttributes -> {
                    // The safe cast yields null when the view does not implement HasText, and then
                    // nothing is set; the three branches below behave the same way for their
                    // interfaces.
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasText)?.let { hasText ->
                            hasText . setTextAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.hintAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasHint)?.let { hasHint ->
                            hasHint . setHintAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.titleAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasTitle)?.let { hasTitle ->
                            hasTitle . setTitleAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.subtitleAttributes -> {
                    this.updateTexts(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasSubtitle)?.let { hasSubtitle ->
                            hasSubtitle . setSubtitleAttribute (it.toString())
                        }
                    }
                }
            }

        }
    }

    /**
     * Reword consults this set to decide which attributes it hands to transform.
     */
    override val supportedAttributes: Set<String> get() {
        return keys
    }

}
