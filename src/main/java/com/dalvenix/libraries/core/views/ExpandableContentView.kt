/*
 * A titled container whose body text is shown or hidden by tapping an expand icon, with title,
 * body and expanded flag kept across state save and restore. Title and content are delegated to
 * the inflated views' text, and changing expanded toggles the body's visibility. Each tap flips
 * the flag and rotates the icon by 180 degrees, so the icon's rotation mirrors the flag. Restoring
 * state turns the icon again when the flag changes. SavedState carries the three values alongside
 * the parent's state.
 */
package com.dalvenix.libraries.core.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.LayoutTransition
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewExpandableContentBinding
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.listener.tap.OnTapListener
import com.dalvenix.libraries.core.ui.listener.tap.setAsyncOnTapListener
import com.dalvenix.libraries.core.ui.stringProperty
import com.dalvenix.libraries.core.ui.textProperty
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ExpandableContentView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0, 0), DalvenixView.HasTitle {

    class SavedState(
        val parentState: Parcelable?,
        val title: String,
        val content: CharSequence?,
        val expanded: Boolean
    ) : View.BaseSavedState(parentState) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    // Reads in the same order writeToParcel writes: parent state, title, content,
                    // then the flag as an int where any nonzero value means expanded. The title is
                    // always written from a non-null String, so the !! holds for parcels written
                    // by this class.
                    return SavedState(
                        source.readParcelable(SavedState::class.java.classLoader),
                        source.readString()!!,
                        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source),
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parentState, flags)
            out.writeString(title)
            // TextUtils keeps the CharSequence's spans, so styled or linked content survives the
            // round trip, and it also accepts a null content.
            TextUtils.writeToParcel(content, out, flags)
            out.writeInt(if (expanded) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    private val binding: ViewExpandableContentBinding =
        ViewExpandableContentBinding.inflate(LayoutInflater.from(context), this)

    var title: String by binding.titleTextView.stringProperty()

    var content: CharSequence? by binding.content.textProperty(null)

    // Only reacts when the value actually changes
    var expanded: Boolean by object : ObservableProperty<Boolean>(false) {
        override fun beforeChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean): Boolean {
            // Returning false for an equal value skips afterChange, so assigning the same flag
            // leaves the body's visibility untouched.
            return oldValue != newValue
        }

        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            binding.content.isVisible = newValue
        }
    }

    init {
        // CHANGING is enabled so this container's own size change is animated when the body
        // appears or disappears.
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
        setBackgroundResource(R.drawable.background_expandable_view)

        context.obtainStyledAttributes(attrs, R.styleable.ExpandableContentView, 0, 0).apply {
            // Styleable index 1 fills the title and index 0 the content. A missing attribute
            // becomes an empty string rather than null.
            title = getString(1).orEmpty()

            content = getString(0).orEmpty()

            recycle()
        }

        // LinkMovementMethod makes links inside the content clickable.
        binding.content.movementMethod = LinkMovementMethod.getInstance()

        // Declared before it is assigned so that the animation listener inside the lambda can
        // refer to the listener that setAsyncOnTapListener returns.
        var tapListener: OnTapListener? = null

        tapListener = binding.expandIcon.setAsyncOnTapListener {
            expanded = !expanded

            binding.expandIcon.animate()
                .rotationBy(180F)
                .setDuration(500L)
                .setInterpolator(OvershootInterpolator())
                .setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // setTapAllowed(true) is called on the tap listener only here, after
                            // the rotation has ended.
                            tapListener?.setTapAllowed(true)
                        }
                    }
                )
                .start()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.parentState)
            title = state.title
            content = state.content
            // The comparison must come before expanded is assigned. If the restored flag differs
            // from the current one, the icon is turned 180 degrees without animation. Example: a
            // collapsed view restoring expanded true goes from rotation 0 to 180, and its body
            // becomes visible.
            if (expanded != state.expanded) binding.expandIcon.rotation += 180F
            expanded = state.expanded
        } else super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), title, content, expanded)
    }

    fun setText(text: CharSequence) {
        binding.titleTextView.text = text
    }

    /**
     * Routes the title attribute through setText, which writes the title view directly.
     */
    override fun setTitleAttribute(title: String) {
        setText(title)
    }
}
