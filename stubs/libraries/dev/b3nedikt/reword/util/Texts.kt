// Stand-in for Reword's text helper (see dev/b3nedikt/reword/transformer/ViewTransformer.kt).
package dev.b3nedikt.reword.util

import android.view.View

/** Hands the text of string resource [resId], read through the view's (Restring-wrapped) resources, to [setText]. */
fun View.updateTexts(resId: Int, setText: (CharSequence) -> Unit) {
    setText(resources.getText(resId))
}
