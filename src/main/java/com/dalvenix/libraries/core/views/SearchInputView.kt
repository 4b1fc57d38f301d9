package com.dalvenix.libraries.core.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ViewSearchInputBinding

class SearchInputView(context: Context,
                      attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0) {

    private val binding: ViewSearchInputBinding

    var searchInputChangeListener: ((searchQuery: String) -> Unit)? = null

    /**
     *  True - input is focused / false - focus lost
     */
    var searchInputFocusChangeListener: ((isFocused: Boolean) -> Unit)? = null


    init {
        // The row is inflated unattached and then added, so the binding below is made on that
        // inflated child rather than on this FrameLayout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_search_input, this, false)
        addView(view)

        binding = ViewSearchInputBinding.bind(view)

        // Focus requests on this view are forwarded to the input view, see requestFocus
        isFocusableInTouchMode = true

        binding.inputView.apply {
            addTextChangedListener {
                // The listener is read on every change, so it can be set or replaced after
                // construction.
                searchInputChangeListener?.invoke(it)
            }

            // Runs on both gaining and losing focus and passes the new state on.
            onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    searchInputFocusChangeListener?.invoke(true)
                } else {
                    searchInputFocusChangeListener?.invoke(false)
                }
            }
        }
    }

    /**
     * Override focus requesting in order to set focus on the input view
     */
    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?) = binding.inputView.requestFocus()
}
