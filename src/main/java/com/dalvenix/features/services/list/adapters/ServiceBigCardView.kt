/*
 * Builds a card view that inflates its own layout into itself, checks that the icon, title and
 * content children exist, and wraps them in a binding whose root is this view. Callers reach the
 * two texts through title and content.
 */
package com.dalvenix.features.services.list.adapters

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemServiceBigCardBinding
import com.dalvenix.libraries.core.ui.extensions.dp

internal class ServiceBigCardView(context: Context) : ConstraintLayout(context) {

    val binding: ListItemServiceBigCardBinding

    init {
        // Passing this as parent attaches the layout's children straight to the card, so the
        // lookups below search the card's own hierarchy.
        LayoutInflater.from(getContext()).inflate(R.layout.list_item_service_big_card, this)

        // Each required child is found by id; if one is missing, construction fails with that id's
        // resource name in the message.
        val content = ViewBindings.findChildViewById<TextView>(this, R.id.content)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.content)),
            )
        val icon = ViewBindings.findChildViewById<ImageView>(this, R.id.icon)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.icon)),
            )
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(resources.getResourceName(R.id.title)),
            )

        binding = ListItemServiceBigCardBinding(
            this,
            icon,
            content,
            title,
        )
    }

    val title: TextView by lazy { binding.title }

    val content: TextView by lazy { binding.content }

    companion object {

        val largePadding = 16.dp()

        val smallPadding = 4.dp()
    }
}
