/*
 * Builds a floating action button from an inflated layout whose card is the only clickable part.
 * The card's debounced taps go to a listener set through the usual setOnClickListener. Motion
 * transitions that end at contentState raise all children, and a loading flag swaps the icon for a
 * progress indicator.
 */
package com.dalvenix.libraries.core.ui.fab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import androidx.viewbinding.ViewBindings

import com.dalvenix.libraries.core.ui.CircleCardView
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewStatefulFloatingActionButtonBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.listener.tap.DebouncedOnTapListener
import com.google.android.material.textview.MaterialTextView

class StatefulFloatingActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : MotionLayout(context, attrs) {

    companion object

    val binding: ViewStatefulFloatingActionButtonBinding
    /**
     * Read at tap time by the card's debounced listener, so a listener set after construction
     * still takes effect.
     */
    private var clickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_stateful_floating_action_button, this)
        // Each lookup records its id so a missing view can be reported by name
        var missingId = 2131361852
        val label = ViewBindings.findChildViewById<MaterialTextView>(this, missingId)
        val card =
            if (label != null) {
                missingId = R.id.card
                ViewBindings.findChildViewById<CircleCardView>(this, missingId)
            } else {
                null
            }
        val icon =
            if (card != null) {
                missingId = R.id.icon
                ViewBindings.findChildViewById<AppCompatImageView>(this, missingId)
            } else {
                null
            }
        val loadingIndicator =
            if (icon != null) {
                missingId = R.id.loadingIndicator
                ViewBindings.findChildViewById<ProgressBar>(this, missingId)
            } else {
                null
            }
        val text =
            if (loadingIndicator != null) {
                missingId = 2131362772
                ViewBindings.findChildViewById<TextView>(this, missingId)
            } else {
                null
            }
        // Each lookup runs only if the one before succeeded, so missingId still holds the first
        // missing view's id when this throws.
        if (label == null || card == null || icon == null || loadingIndicator == null || text == null) {
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        binding = ViewStatefulFloatingActionButtonBinding(this, label, card, icon, loadingIndicator, text)

        // The lambda passes this button, not the card, as the clicked view.
        val debouncedOnClickListener = DebouncedOnTapListener(OnClickListener { clickListener?.onClick(this) })

        // The root gives up clicks and focus so that only the card receives taps and focus.
        isClickable = false
        isFocusable = false
        binding.card.isClickable = true
        binding.card.isFocusable = true
        binding.card.setOnClickListener(debouncedOnClickListener)
    }

    override fun setTransition(startId: Int, endId: Int) {
        super.setTransition(startId, endId)
        // Only a transition ending at contentState sets elevation, and it is applied when the
        // transition is set, before it runs.
        if (endId == R.id.contentState) {
            children.forEach { it.elevation = 6.dpToPx.toFloat() }
        } else {
            // Other target states clear the elevation of all children
            children.forEach { it.elevation = 0f }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwarded because the card, not the root, handles clicks.
        binding.card.isEnabled = enabled
    }

    fun setLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps both views' space, so swapping them doesn't shift the
        // layout.
        binding.card.loading = isLoading
        binding.loadingIndicator.visibility = if (isLoading) VISIBLE else INVISIBLE
        binding.icon.visibility = if (isLoading) INVISIBLE else VISIBLE
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Stores the listener rather than attaching it, which keeps the root non-clickable;
        // passing null means taps are silently dropped.
        clickListener = l
    }
}
