// Stand-in for the Reword library (dev.b3nedikt.reword), which no registry serves: sets the texts of a view type's
// string attributes again, e.g. after the language changed.
package dev.b3nedikt.reword.transformer

import android.view.View

interface ViewTransformer<T : View> {
    /** The view class (and its subclasses) handled; null for any view. */
    val viewType: Class<in T>?

    /** The attribute names handled; null for every string attribute. */
    val supportedAttributes: Set<String>?

    /** Applies [attrs], attribute name to string resource id, to this view. */
    fun T.transform(attrs: Map<String, Int>)
}
