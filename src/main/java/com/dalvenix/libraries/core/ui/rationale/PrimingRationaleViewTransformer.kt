/*
 * Lets the reword library reapply localized strings to PrimingRationaleView. For each supported
 * attribute it gets a resource id and passes the updated text to setDialogText or setButtonText.
 */
package com.dalvenix.libraries.core.ui.rationale

import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.reword.util.updateTexts

object PrimingRationaleViewTransformer : ViewTransformer<PrimingRationaleView> {

    /**
     * Plain and android-prefixed names are both accepted and handled alike in transform.
     */
    override val supportedAttributes: Set<String> =
        setOf("buttonText", "dialogText", "android:buttonText", "android:dialogText")

    override val viewType: Class<PrimingRationaleView> = PrimingRationaleView::class.java

    override fun PrimingRationaleView.transform(attrs: Map<String, Int>) {
        for (entry in attrs) {
            // Keys other than the four supported names fall through the when and are ignored.
            when (entry.key) {
                "dialogText", "android:dialogText" -> {
                    updateTexts(entry.value, this::setDialogText)
                }
                "buttonText", "android:buttonText" -> {
                    updateTexts(entry.value, this::setButtonText)
                }
            }
        }
    }

}
