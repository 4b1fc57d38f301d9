package com.dalvenix.libraries.core.ui.rationale

import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.a

object PrimingRationaleViewTransformer : ViewTransformer<PrimingRationaleView> {

    /**
     * Plain and android-prefixed names are both accepted and handled alike in b.
     */
    private val supportedAttributes: Set<String> =
        setOf("buttonText", "dialogText", "android:buttonText", "android:dialogText")

    override fun a(): Class<PrimingRationaleView> = PrimingRationaleView::class.java

    override fun PrimingRationaleView.b(attrs: Map<String, Int>) {
        for (entry in attrs) {
            // Keys outside the four supported names are ignored.
            when (entry.key) {
                "dialogText", "android:dialogText" -> {
                    a(this, entry.value, this::setDialogText)
                }
                "buttonText", "android:buttonText" -> {
                    a(this, entry.value, this::setButtonText)
                }
            }
        }
    }

    override fun c(): Set<String> = supportedAttributes
}
