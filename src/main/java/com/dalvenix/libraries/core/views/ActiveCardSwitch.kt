/*
 * Same icon-and-text row as ActiveCardButton, except that the checked state lives in the switch
 * view and each change to it swaps the icon between iconChecked and iconUnchecked. No XML
 * attributes are read and no background or padding is set here, so icons, title and subtitle must
 * be set from code.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewDalvenixCardDetailsActiveCardSwitchBinding
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.checked
import com.dalvenix.libraries.core.ui.stringText
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.bumptech.glide.Glide

class ActiveCardSwitch(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout (context, attrs), DalvenixView.HasTitle, DalvenixView.HasSubtitle {

    private val binding: ViewDalvenixCardDetailsActiveCardSwitchBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dalvenix_card_details_active_card_switch, this)
        // The binding must exist before the property delegates below, because they read from it
        // during initialisation.
        binding = ViewDalvenixCardDetailsActiveCardSwitchBinding.bind(this)
    }

    /**
     * Assigns both variants, then redraws the icon for the current switch state.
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

    /**
     * An empty subtitle hides its view.
     */
    var subtitle: String by binding.subtitle.stringText { isVisible = it.isNotEmpty() }

    /**
     * Reads and writes go straight to the switch, and the callback redraws the icon with the new
     * value.
     */
    var checked: Boolean by binding.switchView.checked { updateIcon(it) }

    private fun updateIcon(checked: Boolean) {
        // Reading checked here asks the switch, so the icon always follows the switch's current
        // state.
        val image = if (checked) iconChecked else iconUnchecked
        binding.run {
            icon.isVisible = image != Image.Empty
            Glide.with(icon).toRequestBuilder(image)?.into(icon)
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
