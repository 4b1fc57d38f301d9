/*
 * Modal toolbar from its own layout with title and subtitle views. Same init order as the default
 * toolbar: inflate, style the title, then apply XML attributes.
 */
package com.dalvenix.libraries.core.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.libraries.core.ui.R

class AppToolbarModal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppToolbar(context, attrs, 0) {

    override val backButton: ImageView by lazy { findViewById<ImageView>(R.id.backButton)!! }
    override val toolbarTitle: TextView by lazy { findViewById<TextView>(R.id.toolbarTitle)!! }
    /**
     * Lazy lookup runs on first access after inflation; the assertion throws if the modal layout
     * lacks the subtitle ID.
     */
    override val toolbarSubtitle: TextView by lazy { findViewById<TextView>(R.id.toolbarSubtitle)!! }


    init {
        View.inflate(context, R.layout.layout_toolbar_modal, this)
        styleTitle()
        applyStyledAttributes(context, attrs, defStyleAttr = 0)
    }
}
