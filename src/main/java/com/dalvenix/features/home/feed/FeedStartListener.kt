/*
 * Each time the show animation starts, this listener advances a shared index and asks the FeedView
 * to render the item at that index, wrapping back to the first item after the last one.
 */
package com.dalvenix.features.home.feed

import android.animation.Animator
import android.content.Context
import com.bumptech.glide.request.RequestOptions
import kotlin.jvm.internal.Ref

class FeedStartListener(private val index: Ref.IntRef,
                        private val items: List<FeedItem>,
                        private val feedView: FeedView,
                        private val applicationContext: Context,
                        private val requestOptions: RequestOptions,
                        private val callback: (FeedItem) -> Unit)
    : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        this.index.element++
        val position = this.index.element % this.items.size
        this.feedView.showData(applicationContext, requestOptions, callback, items[position], position)
    }

}
