/*
 * Inflates a locate-me row holding a progress bar and a title, and exposes them through binding,
 * which is built once when the view is constructed.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewLocateMeBinding

internal class LocateMeView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    val binding = run {
        LayoutInflater.from(context).inflate(R.layout.view_locate_me, this)
        ViewLocateMeBinding(
            this,
            requireChildView<ProgressBar>(R.id.progress_bar),
            requireChildView<TextView>(R.id.title)
        )
    }

    /**
     * Throws a NullPointerException naming the missing resource, so a layout without either view
     * fails at construction.
     */
    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
}
