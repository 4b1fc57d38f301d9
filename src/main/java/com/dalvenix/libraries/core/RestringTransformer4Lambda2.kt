package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView

/** Sets a translated hint on [view] if it supports a hint attribute. */
class RestringTransformer4Lambda2(val view: View) : (CharSequence) -> Unit {
    /**
     * A view without HasHint is left unchanged. Only plain text is passed on.
     */
    override fun invoke(it: CharSequence) {
        (view as? DalvenixView.HasHint)?.setHintAttribute(it.toString())
    }
}
