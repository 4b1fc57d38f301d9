/*
 * Builds a vertical bottom panel with a message text and a rationale button, filled from XML
 * attributes when it is inflated. It also slides and fades this panel in and out of a parent
 * ConstraintLayout. show and hide each copy root's constraints, change only this view's top or
 * bottom link by its id, and animate the change with createTransition. The companion setup makes
 * the button open the app settings and then run a callback. setupContactsPermissionInfoView only
 * runs the callback, and only while the activity is not finishing.
 */
package com.dalvenix.libraries.core.ui.rationale

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.R
import com.dalvenix.libraries.core.ui.databinding.ViewBottomPrimingRationaleBinding
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

/**
 * Bottom view that shows a permission rationale text and a button.
 */
class PrimingRationaleView
constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    val binding: ViewBottomPrimingRationaleBinding

    companion object {

        @JvmStatic
        fun setup(view: PrimingRationaleView, activity: Activity, callback: () -> Unit) {
            // The callback runs on every debounced tap, while the settings page opens only when
            // the activity is not finishing.
            view.binding.rationaleButton.setDebouncedOnTapListener {
                if (activity.isFinishing.not()) {
                    activity.openAppSettings(null)
                }
                callback.invoke()
            }
        }

        @JvmStatic
        fun createTransition(mode: Int) = TransitionSet().also {
            // A fade in the given mode and a bounds change run together over 200 ms with
            // ease-in-out pacing, so the view moves and fades at once.
            it.addTransition(Fade(mode))
            it.addTransition(ChangeBounds())
            it.setInterpolator(AccelerateDecelerateInterpolator())
            it.setDuration(200)
        }
    }

    fun setButtonText(text: CharSequence) {
        binding.rationaleButton.text = text
    }

    fun setDialogText(text: CharSequence) {
        binding.messageText.text = text
    }

    fun show(root: ConstraintLayout) {
        val changes = ConstraintSet()
        changes.clone(root)
        // Dropping the top link and tying the bottom to the parent's bottom settles the view at
        // the bottom edge of root.
        changes.clear(id, ConstraintSet.TOP)
        changes.connect(id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        // beginDelayedTransition must come before applyTo so the constraint change animates
        // instead of jumping.
        TransitionManager.beginDelayedTransition(root, createTransition(Fade.IN))
        changes.applyTo(root)
        visibility = View.VISIBLE
    }

    fun hide(root: ConstraintLayout) {
        val changes = ConstraintSet()
        changes.clone(root)
        changes.clear(id, ConstraintSet.BOTTOM)
        // Pinning the view's top to the parent's bottom moves it just below root's visible area
        // while it fades out.
        changes.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        val transition = createTransition(Fade.OUT)
        transition.addListener(object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) {
                visibility = View.GONE
                // The listener detaches itself after the first end, so it runs once.
                transition.removeListener(this)
            }
        })
        TransitionManager.beginDelayedTransition(root, transition)
        changes.applyTo(root)
        // INVISIBLE keeps the view in layout while the transition runs, and the listener switches
        // it to GONE only when the animation ends.
        visibility = View.INVISIBLE
    }

    fun setupContactsPermissionInfoView(activity: FragmentActivity, callback: () -> Unit) {
        // Unlike setup, this never opens settings and skips the callback when the activity is
        // finishing.
        binding.rationaleButton.setDebouncedOnTapListener {
            if (activity.isFinishing.not()) {
                callback.invoke()
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bottom_priming_rationale, this)
        // Each lookup throws when the inflated layout lacks the id, so a broken layout fails at
        // construction.
        val titleText = ViewBindings.findChildViewById<TextView>(this, R.id.rationaleButton)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.rationaleButton))
            )
        val messageText = ViewBindings.findChildViewById<TextView>(this, R.id.messageText)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.messageText))
            )
        binding = ViewBottomPrimingRationaleBinding(this, messageText, titleText)
        // Index 1 fills the message text and index 0 the button text, each only when it is set in
        // XML. recycle in finally releases the array even if reading throws.
        val content = context.theme.obtainStyledAttributes(attrs, R.styleable.PrimingRationaleView, 0, 0)
        try {
            if (content.hasValue(1)) {
                messageText.text = content.getText(1)
            }
            if (content.hasValue(0)) {
                titleText.text = content.getText(0)
            }
        } finally {
            content.recycle()
        }
        orientation = VERTICAL
        setBackgroundResource(R.drawable.bg_rationale)
    }
}
