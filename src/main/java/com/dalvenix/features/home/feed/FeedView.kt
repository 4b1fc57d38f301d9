/*
 * A looping banner fades a title, subtitle and logo in and then out again. Each new fade-in starts
 * with the next feed item. setItems builds one indicator tab per item and attaches a
 * FeedStartListener to the show animation; that listener calls showData to bind colours, text,
 * image and the tap callback. The cycle restarts itself when it ends. Detaching cancels it, and
 * the cancelled flag stops the restart. Attaching again resumes the cycle only if it had been
 * cancelled.
 */
package com.dalvenix.features.home.feed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.ViewFeedBinding
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.internal.Ref

class FeedView: FrameLayout {

    /**
     * Passing 0 as the default style attribute means no theme attribute supplies default styling.
     */
    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : super(context, attrs, INVALID_VALUE)

    /**
     * The layout is inflated straight into this FrameLayout. It must exist before init, which
     * builds animators on its views.
     */
    private val binding = ViewFeedBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * This is set when the cycle is cancelled and cleared when the view is attached again.
     */
    private var cancelled = false

    /**
     * This set fades all three views in together; setItems attaches the item-advancing listener to
     * it.
     */
    private val showAnimator: AnimatorSet
    /**
     * This set plays showAnimator and then the fade-out set, and it restarts after ending until
     * cancelled.
     */
    private val cycleAnimator: AnimatorSet

    init {
        val animationsShowDuration = resources.getInteger(R.integer.animations_show_duration)
        val animationsDismissDuration = resources.getInteger(R.integer.animations_dismiss_duration)
        val animationsDisplayDuration = resources.getInteger(R.integer.animations_display_duration)

        showAnimator = AnimatorSet()
        // Each fade-in waits the dismiss duration, then runs for the show duration.
        showAnimator.playTogether(
                createFadeAnimator(binding.mainTitleTextView, 0f, 1f, animationsDismissDuration.toLong(), animationsShowDuration.toLong()),
                createFadeAnimator(binding.subtitleTextView, 0f, 1f, animationsDismissDuration.toLong(), animationsShowDuration.toLong()),
                createFadeAnimator(binding.logoImageView, 0f, 1f, animationsDismissDuration.toLong(), animationsShowDuration.toLong())
        )

        val hideAnimator = AnimatorSet()
        // Each fade-out waits the display duration, which keeps the item visible, then fades over
        // the show duration. So one full cycle lasts dismiss + show + display + show.
        hideAnimator.playTogether(
                createFadeAnimator(binding.mainTitleTextView, 1f, 0f, animationsDisplayDuration.toLong(), animationsShowDuration.toLong()),
                createFadeAnimator(binding.subtitleTextView, 1f, 0f, animationsDisplayDuration.toLong(), animationsShowDuration.toLong()),
                createFadeAnimator(binding.logoImageView, 1f, 0f, animationsDisplayDuration.toLong(), animationsShowDuration.toLong())
        )

        cycleAnimator = AnimatorSet()
        cycleAnimator.playSequentially(showAnimator, hideAnimator)
        // Restart the show/hide cycle until it gets cancelled
        cycleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    cycleAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        // AnimatorSet.cancel() reports onAnimationCancel before onAnimationEnd. This listener
        // therefore sets the flag in time for the restart listener above to skip restarting.
        cycleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (cancelled) {
            cancelled = false
            // The isStarted guard keeps a second start from resetting a cycle already running.
            if (!cycleAnimator.isStarted) cycleAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling sets cancelled, which ends the self-restarting loop while the view is off
        // screen.
        cycleAnimator.cancel()
        super.onDetachedFromWindow()
    }

    fun showData(applicationContext: Context,
                 requestOptions: RequestOptions,
                 callback: (FeedItem) -> Unit,
                 feedItem: FeedItem,
                 index: Int) {
        // Color.parseColor throws on a malformed string. In that case the error is logged and a
        // colour resource is used, so one bad item cannot break the banner.
        val backgroundTint = try {
            ColorStateList.valueOf(Color.parseColor(feedItem.backgroundHex))
        } catch (e: Exception) {
            Logger.logExceptionWithMessage(e, "backgroundHex: %s", feedItem.backgroundHex)
            ColorStateList.valueOf(ContextCompat.getColor(applicationContext, R.color.aqua_marine))
        }

        val textColor = try {
            Color.parseColor(feedItem.textHex)
        } catch (e: Exception) {
            Logger.logExceptionWithMessage(e, "textHex: %s", feedItem.textHex)
            ContextCompat.getColor(applicationContext, R.color.militaryGreen)
        }

        // The image loads asynchronously into the logo view using the options passed in.
        Glide.with(applicationContext)
                .load(feedItem.imageUrl)
                .apply(requestOptions)
                .into(binding.logoImageView)

        binding.backgroundLayout.backgroundTintList = backgroundTint

        binding.mainTitleTextView.setTextColor(textColor)
        binding.subtitleTextView.setTextColor(textColor)
        binding.mainTitleTextView.text = feedItem.title
        binding.subtitleTextView.text = feedItem.subtitle

        // setItems creates one tab per item, so index, which is always below the item count,
        // selects an existing tab.
        binding.indicator.selectTab(binding.indicator.getTabAt(index))

        // The listener is replaced on every call, so a tap always reports the item currently
        // shown.
        binding.backgroundLayout.setDebouncedOnTapListener {
            callback(feedItem)
        }
    }

    /**
     * Cycles through the items, one per show animation; the tap callback gets the item shown.
     */
    fun setItems(items: List<FeedItem>, callback: (FeedItem) -> Unit) {
        // An empty list leaves the previous tabs, listener and cycle unchanged.
        if (items.isEmpty()) return
        binding.indicator.removeAllTabs()
        items.forEach { _ -> binding.indicator.addTab(binding.indicator.newTab()) }
        // Removing the old listener keeps a previous list's index from also advancing. The fresh
        // index restarts the new list at item 0.
        showAnimator.removeAllListeners()
        showAnimator.addListener(
            FeedStartListener(Ref.IntRef().apply { element = -1 }, items, this, context.applicationContext, RequestOptions(), callback)
        )
        // If the cycle is already running, the new list appears at the next show start.
        if (!cycleAnimator.isStarted) cycleAnimator.start()
    }

    companion object {

        private const val INVALID_VALUE = 0

        @JvmStatic
        fun createFadeAnimator(
                view: View,
                startValue: Float,
                endValue: Float,
                startDelay: Long,
                duration: Long): ObjectAnimator {
            // The "alpha" property is animated by name through the view's alpha setter.
            val fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", startValue, endValue)
            fadeAnimator.startDelay = startDelay
            fadeAnimator.duration = duration
            return fadeAnimator
        }
    }
}
