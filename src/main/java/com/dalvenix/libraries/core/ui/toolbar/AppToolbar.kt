/*
 * Base toolbar: subclasses inflate a layout and supply the back button, title and optional
 * subtitle views, then call applyStyledAttributes so XML attributes flow through the same setters
 * used in code. The title setter writes straight to its view. The subtitle setter first passes the
 * text through the formatSubtitle hook, then shows or hides the subtitle view by whether the
 * result is empty. Subclasses must inflate before touching the abstract views, because their
 * lookups happen on first access.
 */
package com.dalvenix.libraries.core.ui.toolbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

abstract class AppToolbar(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), DalvenixView.HasTitle {

    abstract val backButton: ImageView
    abstract val toolbarTitle: TextView
    abstract val toolbarSubtitle: TextView?

    var title: String? = null
        set(value) {
            field = value
            toolbarTitle.text = title
        }

    /**
     * Used only when the icon attribute is present but yields no drawable; subclasses change it
     * before applyStyledAttributes to pick another fallback.
     */
    var defaultIcon: Int = R.drawable.ic_arrow_back
    var subtitle: String? = null
        set(value) {
            field = formatSubtitle(value)
            toolbarSubtitle?.text = field
            // Null or empty text hides the subtitle view; toolbars without a subtitle view keep
            // the value but show nothing.
            toolbarSubtitle?.isVisible = !field.isNullOrEmpty()
        }

    /**
     * Only applied to the back button tint when read from the icon color attribute; assigning it
     * later changes no view.
     */
    @ColorInt
    var iconColor: Int = ContextCompat.getColor(context, R.color.white)

    var onBackTappedListener: (() -> Unit)? = null
        set(value) {
            field = value
            // A non-null listener is attached through setDebouncedOnTapListener; null removes the
            // click listener from the back button.
            if (value != null) {
                backButton.setDebouncedOnTapListener {
                    value.invoke()
                }
            } else {
                backButton.setOnClickListener(null)
            }
        }

    open fun formatSubtitle(value: String?): String? = value

    internal fun applyStyledAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        // Read by fixed indices from the companion object; the array is recycled once all four
        // attributes are read.
        val a = context.obtainStyledAttributes(attrs, R.styleable.AppToolbar, defStyleAttr, 0)

        if (a.hasValue(attrIdTitleText)) {
            // A present attribute whose text is null becomes an empty string, which for the
            // subtitle hides its view.
            title = a.getText(attrIdTitleText)?.toString() ?: ""
        }
        if (a.hasValue(attrIdSubtitleText)) {
            subtitle = a.getText(attrIdSubtitleText)?.toString() ?: ""
        }
        if (a.hasValue(attrIdIconDrawable)) {
            val icon = a.getDrawable(attrIdIconDrawable) ?: ContextCompat.getDrawable(context, defaultIcon)
            backButton.setImageDrawable(icon)
        }
        if (a.hasValue(attrIdIconColor)) {
            iconColor = a.getColor(attrIdIconColor, iconColor)
            backButton.imageTintList = ColorStateList.valueOf(iconColor)
        }
        a.recycle()
    }

    override fun setTitleAttribute(title: String) {
        this.title = title
    }

    fun setTitleString(title: CharSequence) {
        this.title = title.toString()
    }

    /**
     * Overrides the layout's title styling with a 16 sp semibold white font; subclasses that skip
     * this keep the layout's own styling.
     */
    internal fun styleTitle() {
        toolbarTitle.apply {
            textSize = 16F
            typeface = ResourcesCompat.getFont(context, R.font.montserrat_semibold)
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    fun setTitle(@StringRes resId: Int) {
        title = context.getString(resId)
    }

    fun setSubtitle(@StringRes resId: Int) {
        subtitle = context.getString(resId)
    }

    companion object {
        // Indices into R.styleable.AppToolbar
        private const val attrIdIconDrawable = 0
        private const val attrIdIconColor = 1
        private const val attrIdSubtitleText = 2
        private const val attrIdTitleText = 3
    }
}
