/*
 * Builds a checkable favorite icon whose look comes from styled attributes and whose tint follows
 * the checked state. Taps toggle through setChecked, which ignores repeat values and then either
 * plays a spin-and-pulse animation or re-tints, before notifying the listener. withoutCallbacks
 * turns notificationsEnabled off around an action, so state can change with only a re-tint, with
 * no animation and no listener call.
 */
package com.dalvenix.libraries.core.ui.favoritebutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewFavoriteButtonBinding
import com.dalvenix.libraries.core.ui.extensions.animateColor
import com.dalvenix.libraries.core.ui.extensions.animateFloat
import com.dalvenix.libraries.core.ui.extensions.playAnimations
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class FavoriteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    Checkable {
    private val binding: ViewFavoriteButtonBinding
    private var checked = false
    private var onCheckedChange: ((Boolean) -> Unit)? = null

    /**
     * Off by default, so checking re-tints instantly until setAnimationEnabled(true) is called.
     */
    private var animationEnabled = false
    private var notificationsEnabled = true

    /**
     * The setter re-tints at once, and the value goes to ContextCompat color lookups, so it must
     * resolve as a color resource.
     */
    var checkedColor = 2131100583
        set(value) {
            field = value
            updateTint()
        }

    var uncheckedColor = 2131099690
        set(value) {
            field = value
            updateTint()
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_favorite_button, this)
        // Each lookup records its id so a missing view can be reported by name
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<ImageView>(this, missingId)
        val iconBackground =
            if (image != null) {
                missingId = 2131362610
                ViewBindings.findChildViewById<LinearLayout>(this, missingId)
            } else {
                null
            }
        if (image == null || iconBackground == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = ViewFavoriteButtonBinding(this, image, iconBackground)
        // Turning off clipping lets the 1.5x scale pulse and the icon background's elevation
        // shadow draw past this layout and its padding.
        clipToPadding = false
        clipChildren = false

        // Every attribute defaults to 0, so a missing one passes 0 to setBackgroundResource and
        // setImageResource and leaves paddings and elevation at zero.
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.FavoriteButton, 0, 0)
        val iconRes =
            styledAttributes.getResourceId(R.styleable.FavoriteButton_iconDrawable, 0)
        val iconPadding =
            styledAttributes
                .getDimension(R.styleable.FavoriteButton_iconPadding, 0f)
                .toInt()
        val backgroundRes =
            styledAttributes.getResourceId(R.styleable.FavoriteButton_backgroundDrawable, 0)
        val iconBackgroundRes =
            styledAttributes.getResourceId(R.styleable.FavoriteButton_iconBackground, 0)
        val iconElevation = styledAttributes.getDimension(R.styleable.FavoriteButton_iconElevation, 0f)
        val iconBackgroundPadding =
            styledAttributes
                .getDimension(R.styleable.FavoriteButton_iconBackgroundPadding, 0f)
                .toInt()

        setBackgroundResource(backgroundRes)
        image.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        image.setImageResource(iconRes)
        iconBackground.setPadding(
            iconBackgroundPadding,
            iconBackgroundPadding,
            iconBackgroundPadding,
            iconBackgroundPadding,
        )
        iconBackground.setBackgroundResource(iconBackgroundRes)
        iconBackground.elevation = iconElevation
        styledAttributes.recycle()

        updateTint()

        // Each tap calls toggle, which routes through setChecked and so through its animation and
        // listener.
        setDebouncedOnTapListener {
            toggle()
        }
    }

    /** Execute [action] with callbacks disabled. */
    internal fun withoutCallbacks(action: FavoriteButton.() -> Unit) {
        // For example, withoutCallbacks { isChecked = true } re-tints to checkedColor without
        // animating or calling the listener.
        notificationsEnabled = false
        action()
        notificationsEnabled = true
    }

    /**
     * Reads checked at call time, so it must run after checked changes; the unchecked branch also
     * clears the icon's color filter so only the tint list colours it.
     */
    private fun updateTint() {
        val favoriteIcon = binding.image
        val context = favoriteIcon.context
        val colorInt =
            if (checked) {
                checkedColor
            } else {
                favoriteIcon.colorFilter = null
                uncheckedColor
            }
        favoriteIcon.setImageTintList(ContextCompat.getColorStateList(context, colorInt))
    }

    override fun isChecked(): Boolean = checked

    fun setAnimationEnabled(enabled: Boolean) {
        this.animationEnabled = enabled
    }

    /**
     * Read after setChecked stores the new value, so a check with animation enabled gives 800 ms
     * and every other case gives 0.
     */
    val animDuration: Long get() = if (animationEnabled && checked) 800L else 0L

    override fun setChecked(checked: Boolean) {
        // Repeat values return here, so neither the animation nor the listener fires twice for the
        // same state.
        if (this.checked == checked) return
        this.checked = checked
        if (notificationsEnabled) {
            if (checked && animationEnabled) {
                // Rotation runs from 0 to -360 degrees while both scales go 1, 1.5, 1, and each
                // scale animator gets its own copy of the array.
                val scale = floatArrayOf(1f, 1.5f, 1f)
                binding.root.playAnimations(
                    animators =
                        *arrayOf(
                            binding.image.animateFloat(View.ROTATION, animDuration, 0L, 0f, -360f),
                            binding.image.animateFloat(View.SCALE_X, animDuration, 0L, *scale.copyOf()),
                            binding.image.animateFloat(View.SCALE_Y, animDuration, 0L, *scale.copyOf()),
                            binding.image.animateColor(
                                "colorFilter",
                                null,
                                0L,
                                ContextCompat.getColor(context, uncheckedColor),
                                ContextCompat.getColor(context, checkedColor),
                            ),
                        ),
                )
            } else {
                // Unchecking, or checking with animation off, only re-tints.
                updateTint()
            }
            // Passes the newly stored value once the visual change has started.
            onCheckedChange?.invoke(this.checked)
        } else {
            updateTint()
        }
    }

    fun setOnCheckedChangeListener(listener: ((isChecked: Boolean) -> Unit)?) {
        onCheckedChange = listener
    }

    override fun toggle() {
        // Goes through the isChecked property setter, that is setChecked, so toggling animates and
        // notifies like any other check.
        isChecked = !checked
    }

    companion object
}
