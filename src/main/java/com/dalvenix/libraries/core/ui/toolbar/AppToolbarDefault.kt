/*
 * Basic toolbar built from layout_toolbar with no subtitle view, so any subtitle is stored but
 * never shown. The init inflates first, then styles the title, then applies XML attributes.
 */
package com.dalvenix.libraries.core.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.libraries.core.ui.R

class AppToolbarDefault @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppToolbar(context, attrs, 0) {

    /**
     * Looked up on first access, which must come after inflation; the not-null assertion throws if
     * the layout lacks the ID.
     */
    override val backButton: ImageView by lazy { findViewById<ImageView>(R.id.backButton)!! }
    override val toolbarTitle: TextView by lazy { findViewById<TextView>(R.id.toolbarTitle)!! }
    override val toolbarSubtitle: TextView? get() = null

    init {
        View.inflate(context, R.layout.layout_toolbar, this)
        styleTitle()
        applyStyledAttributes(context, attrs, defStyleAttr = 0)
    }
}
