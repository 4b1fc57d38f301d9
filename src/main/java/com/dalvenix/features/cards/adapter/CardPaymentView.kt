package com.dalvenix.features.cards.adapter

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvenix.features.cards.R
import com.dalvenix.features.cards.databinding.ListItemCardBinding

/** Depicts routines for inflating and rendering information on card views. */
class CardPaymentView(context: Context) : ConstraintLayout(context) {

    /** Keeps references to views inflated in the layout. */
    val binding: ListItemCardBinding

    // Initialize the component once.
    init {
        // Inflated with attachToRoot false so the layout root is returned, then added as this
        // view's child and bound.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.list_item_card, this, false)
        addView(view)
        binding = ListItemCardBinding.bind(view)
    }
}
