/*
 * Row view that shows an icon, a title and an optional subtitle, with the icon switching between a
 * checked image and an unchecked image. Setting checked or any icon property reloads the icon
 * through Glide, and the icon is hidden when the chosen image is Image.Empty. Layout inflation and
 * binding come first, because the title and subtitle delegates read from the binding while the
 * properties are initialised. The last init block then applies background, size and padding, and
 * reads the acb XML attributes.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewDalvenixCardDetailsActiveCardButtonBinding
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.stringText
import com.dalvenix.libraries.core.ui.extensions.dp
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.bumptech.glide.Glide

class ActiveCardButton(context: Context, attrs: AttributeSet?) : ConstraintLayout (context, attrs), DalvenixView.HasTitle, DalvenixView.HasSubtitle {

    private val binding: ViewDalvenixCardDetailsActiveCardButtonBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dalvenix_card_details_active_card_button, this)
        binding =
            ViewDalvenixCardDetailsActiveCardButtonBinding.bind(this)
    }

    /**
     * Sets both variants at once, so the icon looks the same whatever checked is. A later
     * iconChecked or iconUnchecked assignment overrides one side only.
     */
    var icon: Image = Image.Empty
        set(value) {
            field = value
            iconChecked = value
            iconUnchecked = value
            updateIcon(checked)
        }
    var iconChecked: Image = Image.Empty
        set(value) {
            field = value
            updateIcon(checked)
        }
    var iconUnchecked: Image = Image.Empty
        set(value) {
            field = value
            updateIcon(checked)
        }

    var title: String by binding.title.stringText()
    var subtitle: String by binding.subtitle.stringText { isVisible = it.isNotEmpty() }

    /**
     * Plain field with no view behind it; each assignment redraws the icon.
     */
    var checked: Boolean = false
        set(value) {
            field = value
            updateIcon(value)
        }

    private fun updateIcon(checked: Boolean) {

        val image = if (checked) iconChecked else iconUnchecked
        binding.run {
            icon.isVisible = image != Image.Empty
            // No load starts when toRequestBuilder yields null.
            Glide.with(icon).toRequestBuilder(image)?.into(icon)
        }
    }

    init {
        setBackgroundResource(R.drawable.shape_list_item_wallet_card_details)
        minHeight = 60.dp
        setPaddingRelative(20.dp, 4.dp, 20.dp, 4.dp)

        // A resource id of 0 means the attribute is absent. icon is applied before the specific
        // variants, so acbIconChecked and acbIconUnchecked win over acbIcon.
        context.obtainStyledAttributes(attrs, R.styleable.ActiveCardButton).run {
            val icon = getResourceId(R.styleable.ActiveCardButton_acbIcon, 0)
            val iconChecked = getResourceId(R.styleable.ActiveCardButton_acbIconChecked, 0)
            val iconUnchecked = getResourceId(R.styleable.ActiveCardButton_acbIconUnchecked, 0)
            if (icon > 0) this@ActiveCardButton.icon = Image.ofResource(icon)
            if (iconChecked > 0) this@ActiveCardButton.iconChecked = Image.ofResource(iconChecked)
            if (iconUnchecked > 0) this@ActiveCardButton.iconUnchecked = Image.ofResource(iconUnchecked)

            // Missing text attributes become empty strings, which also hides the subtitle through
            // its isVisible callback.
            this@ActiveCardButton.title = getString(R.styleable.ActiveCardButton_acbTitle) ?: ""
            this@ActiveCardButton.subtitle = getString(R.styleable.ActiveCardButton_acbSubtitle) ?: ""
            recycle()
        }
    }

    override fun setTitleAttribute(title: String) {
        this.title = title
    }

    fun setTitle(@StringRes idTitle: Int) {
        title = this.context.getString(idTitle)
    }

    override fun setSubtitleAttribute(subtitle: String) {
        this.subtitle = subtitle
    }
}
