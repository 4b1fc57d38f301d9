package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.views.TransactionDetailEntry
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

/**
 * c() returns the constructor's keys as given. An empty set is passed through unchanged.
 */
class TransactionDetailEntryViewTransformer(val keys: Set<String>): ViewTransformer<TransactionDetailEntry> {
    override fun a(): Class<TransactionDetailEntry> {
        return TransactionDetailEntry::class.java
    }

    override fun View.b(attributes: Map<String, Int>) {
        for (entry in attributes.entries){
            // Only the first matching branch runs per key, checked as text, hint, title, then
            // subtitle. Keys outside all four sets are skipped.
            when(entry.key){
                in DalvenixView.textAttributes -> {
                    // A view not implementing HasText is skipped silently. Otherwise the setter
                    // gets the value's toString() form.
                    this.a(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasText)?.let { hasText ->
                            hasText . setTextAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.hintAttributes -> {
                    this.a(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasHint)?.let { hasHint ->
                            hasHint . setHintAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.titleAttributes -> {
                    this.a(
                        entry.value
                    ){
                        ((this) as? DalvenixView.HasTitle)?.let { hasTitle ->
                            hasTitle . setTitleAttribute (it.toString())
                        }
                    }
                }
                in DalvenixView.subtitleAttributes -> {
                    this.a(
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

    override fun c(): Set<String> {
        return keys
    }

}
