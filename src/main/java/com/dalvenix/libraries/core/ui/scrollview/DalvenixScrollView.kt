/*
 * Wraps its children in a vertical scrolling area: the init inflates a layout holding a ScrollView
 * and an inner LinearLayout, then looks both up and throws if either ID is missing. Every addView
 * overload sends later children into that inner container so they scroll. Padding set on this view
 * is passed to the scroll view instead. Because the container is only assigned after inflation,
 * the inflated views themselves take the fallback path into this layout.
 */
package com.dalvenix.libraries.core.ui.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.R

class DalvenixScrollView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    var rootScrollView: ScrollView? = null
    /**
     * Null until the init assigns it, so any addView call made earlier, including the one from
     * inflate, goes to this layout.
     */
    private val container: LinearLayout?

    init {
        // Inflating with this as root attaches the layout through addView while container is still
        // null, so the scroll view and its content land directly in this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_scrollview, this)
        val containerView = ViewBindings.findChildViewById<LinearLayout>(this, R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.container))
        val scrollView = ViewBindings.findChildViewById<ScrollView>(this, R.id.rootScrollView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rootScrollView))

        orientation = VERTICAL
        container = containerView
        rootScrollView = scrollView
    }

    /**
     * The null-checked call drops any padding set before rootScrollView is assigned; after that,
     * padding is never applied to this layout itself.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        rootScrollView?.setPadding(left, top, right, bottom)
    }

    // Children go into the inner container once it exists; before that (while inflating) into this layout
    override fun addView(child: View?) {
        val parent = container ?: run {
            super.addView(child)
            return
        }
        parent.addView(child)
    }

    override fun addView(child: View?, index: Int) {
        val parent = container ?: run {
            super.addView(child, index)
            return
        }
        parent.addView(child, index)
    }

    override fun addView(child: View?, width: Int, height: Int) {
        val parent = container ?: run {
            super.addView(child, width, height)
            return
        }
        parent.addView(child, width, height)
    }

    override fun addView(child: View?, params: ViewGroup.LayoutParams?) {
        val parent = container ?: run {
            super.addView(child, params)
            return
        }
        parent.addView(child, params)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        val parent = container ?: run {
            super.addView(child, index, params)
            return
        }
        parent.addView(child, index, params)
    }
}
