/*
 * Large toolbar that adds a favorite button to the back button, title and subtitle. It does not
 * call styleTitle, so the title keeps the look given by its layout, and it keeps the base fallback
 * icon.
 */
package com.dalvenix.libraries.core.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.favoritebutton.FavoriteButton

class AppToolbarLarge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppToolbar(context, attrs, 0) {

    override val backButton: ImageView by lazy { findViewById<ImageView>(R.id.backButton)!! }
    override val toolbarTitle: TextView by lazy { findViewById<TextView>(R.id.toolbarTitle)!! }
    override val toolbarSubtitle: TextView by lazy { findViewById<TextView>(R.id.toolbarSubtitle)!! }
    /**
     * Looked up lazily like the other views; throws on first access if the layout has no view with
     * this ID.
     */
    val favoriteButton: FavoriteButton by lazy { findViewById<FavoriteButton>(R.id.favoriteButton)!! }

    init {
        View.inflate(context, R.layout.layout_toolbar_large, this)
        applyStyledAttributes(context, attrs, defStyleAttr = 0)
    }
}
