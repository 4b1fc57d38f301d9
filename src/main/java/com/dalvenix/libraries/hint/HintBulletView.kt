/*
 * Shows one hint row: an icon loaded through Glide beside a main label and an optional secondary
 * label, laid out horizontally. Styled attributes supply the icon, text, icon size and text
 * appearance at construction. Only the icon is carried through save and restore by SavedState.
 */
package com.dalvenix.libraries.hint

import android.content.Context
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.core.view.updateLayoutParams
import androidx.core.widget.TextViewCompat
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.textProperty
import com.dalvenix.libraries.hint.databinding.ViewHintBulletBinding
import com.bumptech.glide.Glide
import kotlinx.parcelize.Parcelize

class HintBulletView : LinearLayout {

    /**
     * Inflated as a property initializer, so it exists before the init block and before either
     * constructor body calls applyAttributes.
     */
    private val binding: ViewHintBulletBinding = ViewHintBulletBinding.inflate(LayoutInflater.from(context), this)

    var icon: Image = Image.Empty
        set(value) {
            field = value
            // If toRequestBuilder yields null, no load starts and the view keeps its previous
            // image.
            Glide.with(binding.icon).toRequestBuilder(field)?.into(binding.icon)
        }

    /**
     * Plain String text gets no movement method; any other CharSequence, such as spanned text with
     * links, gets LinkMovementMethod so the links respond to taps.
     */
    var content: CharSequence? by binding.label.textProperty { view, text ->
        view.movementMethod = if (text is String) null else LinkMovementMethod.getInstance()
    }

    var secondaryContent: CharSequence? by binding.value.textProperty { view, text ->
        view.movementMethod = if (text is String) null else LinkMovementMethod.getInstance()
        // This callback only ever shows the secondary label, and nothing in this class hides it
        // again.
        view.visibility = View.VISIBLE
    }

    init {
        orientation = HORIZONTAL
    }

    constructor(context: Context) : super(context) {
        applyAttributes(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    /**
     * With null attrs, as from the one-argument constructor, each lookup returns its default:
     * resource 0 for the icon, empty text and the 16 dp default size.
     */
    private fun applyAttributes(context: Context, attrs: AttributeSet? = null) {
        context.obtainStyledAttributes(attrs, R.styleable.hintAttrs, 0, 0).apply {
            this@HintBulletView.icon = Image.ofResource(getResourceId(R.styleable.hintAttrs_hb_icon, 0))
            this@HintBulletView.content = getText(R.styleable.hintAttrs_hb_text) ?: ""
            this@HintBulletView.setIconSize(
                getDimension(R.styleable.hintAttrs_hb_icon_size, defaultIconSize.toFloat()).toInt(),
            )
            // Falls back to the library's default text appearance style
            this@HintBulletView.setContentTextAppearance(
                getResourceId(R.styleable.hintAttrs_hb_textAppearance, 2132083023),
            )
        }.recycle()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            // The parent state is unwrapped so that super receives the state it saved, and only
            // the icon is restored.
            super.onRestoreInstanceState(state.parentState)
            this.icon = state.icon
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable =
        SavedState(super.onSaveInstanceState(), icon = icon)

    fun setContentTextAppearance(@StyleRes resId: Int) {
        TextViewCompat.setTextAppearance(binding.label, resId)
    }

    fun setContentTextColor(@ColorRes colorResId: Int) {
        binding.label.setTextColor(resolveColor(colorResId))
    }

    /**
     * The size is in pixels and is applied to both width and height, so the icon stays square.
     */
    fun setIconSize(@Dimension size: Int) {
        binding.icon.updateLayoutParams<ViewGroup.LayoutParams> {
            width = size
            height = size
        }
    }

    /**
     * Parcelize writes both parentState and icon, so Image must be a type that Parcelize can
     * write.
     */
    @Parcelize
    class SavedState(
        val parentState: Parcelable?,
        val icon: Image,
    ) : View.BaseSavedState(parentState), Parcelable

    companion object {
        private val defaultIconSize = 16.dpToPx()
    }
}
