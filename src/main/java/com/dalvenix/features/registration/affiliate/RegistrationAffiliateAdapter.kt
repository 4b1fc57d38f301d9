/*
 * Shows affiliate rows in a single-choice list and animates each row between its checked and
 * unchecked look. Each view holder gets its own row binding. On bind, the holder fills the
 * initial, the title and the optional subtitle. It then runs three 200 ms colour animations chosen
 * by the checked flag: one for the background tint and one for each text view. A tap passes the
 * row's item to the listener given to the adapter.
 */
package com.dalvenix.features.registration.affiliate

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.registration.R
import com.dalvenix.features.registration.databinding.ListItemRegistrationAffiliateBinding
import com.dalvenix.libraries.core.ui.SingleChoiceAdapter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

/**
 * Hands the list and listener straight to SingleChoiceAdapter; this class only supplies the row
 * view holder.
 */
class RegistrationAffiliateAdapter(list: ArrayList<RegisterAffiliateUserUiModel>, listener: (RegisterAffiliateUserUiModel) -> Unit)
    : SingleChoiceAdapter<RegisterAffiliateUserUiModel>(list, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceAdapter.ViewHolder<RegisterAffiliateUserUiModel> {
        // Inflates without attaching to the parent, because RecyclerView attaches item views
        // itself.
        return ViewHolder(ListItemRegistrationAffiliateBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class ViewHolder(private val binding: ListItemRegistrationAffiliateBinding): SingleChoiceAdapter.ViewHolder<RegisterAffiliateUserUiModel>(binding.root) {
        /**
         * run with explicit type arguments makes the row root the receiver, so context,
         * backgroundTintList and setDebouncedOnTapListener below all act on the root view.
         */
        override fun bind(item: RegisterAffiliateUserUiModel, isChecked: Boolean, listener: (RegisterAffiliateUserUiModel) -> Unit) = binding.root.run<View, Unit> {
            binding.initialText.text = item.initial
            binding.titleTextView.text = item.title
            binding.subtitleTextView.apply {
                // A null subtitle clears the text and hides the view, while a non-null one sets
                // the text and shows it.
                item.subtitle.let {
                    text = it
                    isVisible = it != null
                }
            }

            val context = context
            // The animations start on every bind and always go from the opposite state's colours
            // toward this state's colours. Title and subtitle both end on the same checked text
            // colour.
            if (isChecked) {
                // Animate transition from false to true
                setColor(ContextCompat.getColor(context, R.color.confirm_payment_icon), ContextCompat.getColor(context, R.color.confirm_payment_timer),
                        { backgroundTintList = ColorStateList.valueOf(it) })
                setColor(ContextCompat.getColor(context, R.color.registration_affiliate_title), ContextCompat.getColor(context, R.color.registration_affiliate_checked_text),
                        { binding.titleTextView.setTextColor(it) })
                setColor(ContextCompat.getColor(context, R.color.registration_affiliate_subtitle), ContextCompat.getColor(context, R.color.registration_affiliate_checked_text),
                        { binding.subtitleTextView.setTextColor(it) })
            } else {
                // Animate transition from true to false
                setColor(ContextCompat.getColor(context, R.color.confirm_payment_timer), ContextCompat.getColor(context, R.color.confirm_payment_icon),
                        { backgroundTintList = ColorStateList.valueOf(it) },
                        { backgroundTintList = null })
                // In the unchecked path, the background tint is set to null once its animation
                // ends, so the row ends untinted instead of holding the last animated tint.
                setColor(ContextCompat.getColor(context, R.color.registration_affiliate_checked_text), ContextCompat.getColor(context, R.color.registration_affiliate_title),
                        { binding.titleTextView.setTextColor(it) })
                setColor(ContextCompat.getColor(context, R.color.registration_affiliate_checked_text), ContextCompat.getColor(context, R.color.registration_affiliate_subtitle),
                        { binding.subtitleTextView.setTextColor(it) })
            }
            // The listener is set again on each bind, so a tap always reports the item currently
            // bound to this row.
            setDebouncedOnTapListener {
                listener(item)
            }
        }

        companion object {
            /** Animates a single color change and reports every intermediate color. */
            private fun setColor(
                    fromColor: Int,
                    toColor: Int,
                    onColorChanged: (color: Int) -> Unit,
                    onAnimationFinished: (() -> Unit)? = null) {
                // ArgbEvaluator blends each colour channel on its own, so the in-between values
                // are real colour mixes and not a numeric sweep of the packed int.
                ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor).apply {
                    // DecelerateInterpolator makes most of the 200 ms change happen early in the
                    // animation.
                    duration = 200
                    interpolator = DecelerateInterpolator()
                    addUpdateListener(ColorAnimationListener(onColorChanged))
                    // The finish callback defaults to null, which makes this step do nothing for
                    // callers that pass none.
                    doOnEnd { onAnimationFinished?.invoke() }
                    start()
                }
            }

        }
    }
}
