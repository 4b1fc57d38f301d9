package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView

/** Sets a translated text on [view] if it supports a text attribute. */
class RestringTransformer4Lambda1(val view: View) : (CharSequence) -> Unit {
    /**
     * A view without HasText is left unchanged. toString() drops any spans.
     */
    override fun invoke(it: CharSequence) {
        (view as? DalvenixView.HasText)?.setTextAttribute(it.toString())
    }
}
