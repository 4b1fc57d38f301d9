/*
 * Hosts the countdown layout: it inflates view_count_down into itself before binding, so binding
 * refers to the inflated children, and setFinished passes the flag to the circular progress view,
 * which redraws only when it changes.
 */
package com.dalvenix.features.cardsecure.countdown.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvenix.features.cardsecure.R
import com.dalvenix.features.cardsecure.databinding.ViewCountDownBinding

/**
 * Count down UI: Circular progress plus timer in text format
 */
internal class CountDownView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: ViewCountDownBinding

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_count_down, this)

        binding = ViewCountDownBinding.bind(this)
    }

    fun setFinished(value: Boolean) {
        binding.progressView.finished = value
    }
}
