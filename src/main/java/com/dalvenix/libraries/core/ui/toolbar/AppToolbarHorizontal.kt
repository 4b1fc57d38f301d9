/*
 * Toolbar built from the horizontal layout with a subtitle view and a user icon as fallback
 * back-button icon. It overrides formatSubtitle to split a labelled subtitle over two lines.
 */
package com.dalvenix.libraries.core.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenix.libraries.core.ui.R

class AppToolbarHorizontal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : AppToolbar(context, attrs, 0) {

    override val backButton: ImageView by lazy { findViewById<ImageView>(R.id.backButton)!! }
    override val toolbarTitle: TextView by lazy { findViewById<TextView>(R.id.toolbarTitle)!! }
    override val toolbarSubtitle: TextView by lazy { findViewById<TextView>(R.id.toolbarSubtitle)!! }

    init {
        View.inflate(context, R.layout.layout_toolbar_horizontal, this)
        // Set before applyStyledAttributes so a present icon attribute that yields no drawable
        // falls back to this icon.
        defaultIcon = R.drawable.ic_username
        styleTitle()
        applyStyledAttributes(context, attrs, defStyleAttr = 0)
    }

    // If the subtitle starts with the label's text, the label's last character is replaced by a line break
    override fun formatSubtitle(value: String?): String? {
        if (value == null) return value

        val label = context.getString(R.string.gratitude_toolbar_label)
        val placeholder = "%s"
        // For example, suppose the label is "From: %s"; prefix is "From: ", and "From: Ann"
        // becomes "From:" plus a line break plus "Ann".
        val prefix = label.removeSuffix(placeholder)

        // Subtitles that do not begin with the label's text are returned unchanged.
        if (!value.startsWith(prefix)) return value

        val firstPart = value.substring(0, prefix.length - 1)
        val secondPart = value.substring(prefix.length)
        return "$firstPart\n$secondPart"
    }
}
