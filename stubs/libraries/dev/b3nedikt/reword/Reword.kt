// Stand-in for the Reword library (dev.b3nedikt.reword), which no registry serves: remembers the string attributes
// each view was inflated with and sets their texts again through the registered view transformers.
package dev.b3nedikt.reword

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

object Reword {
    private val transformers = mutableListOf<ViewTransformer<*>>(TextViewTransformer)
    private val remembered = java.util.WeakHashMap<View, Map<String, Int>>()

    fun addViewTransformer(transformer: ViewTransformer<*>) {
        transformers.add(transformer)
    }

    /** Sets the texts of [view] and its descendants again from their remembered string attributes. */
    fun reword(view: View?) {
        view ?: return
        remembered[view]?.let { transform(view, it) }
        if (view is ViewGroup) for (i in 0 until view.childCount) reword(view.getChildAt(i))
    }

    internal fun remember(view: View, attrs: Map<String, Int>) {
        if (attrs.isNotEmpty()) remembered[view] = attrs
        transform(view, attrs)
    }

    @Suppress("UNCHECKED_CAST")
    private fun transform(view: View, attrs: Map<String, Int>) {
        for (transformer in transformers) {
            if (transformer.viewType?.isInstance(view) == false) continue
            val supported = transformer.supportedAttributes
            val applied = if (supported == null) attrs else attrs.filterKeys { it in supported }
            if (applied.isNotEmpty()) with(transformer as ViewTransformer<View>) { view.transform(applied) }
        }
    }

    private object TextViewTransformer : ViewTransformer<TextView> {
        override val viewType = TextView::class.java
        override val supportedAttributes = setOf("android:text", "android:hint")
        override fun TextView.transform(attrs: Map<String, Int>) {
            attrs["android:text"]?.let { updateTexts(it, ::setText) }
            attrs["android:hint"]?.let { updateTexts(it, ::setHint) }
        }
    }
}

/** Records, for every inflated view, which attributes hold string resources, and applies the transformers. */
object RewordInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view ?: return result
        val attrs = result.attrs ?: return result
        val strings = mutableMapOf<String, Int>()
        for (i in 0 until attrs.attributeCount) {
            val resId = attrs.getAttributeResourceValue(i, 0)
            if (resId == 0 || runCatching { view.resources.getResourceTypeName(resId) }.getOrNull() != "string") continue
            val name = attrs.getAttributeName(i).substringAfter(':')
            val prefix = if (attrs.getAttributeNamespace(i) == ANDROID_NAMESPACE) "android" else "app"
            strings[name] = resId
            strings["$prefix:$name"] = resId
        }
        Reword.remember(view, strings)
        return result
    }

    private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
}
