/*
 * Shows a location's details card: a vertical layout that holds inflated binding views, padded on
 * every side, and lets callers attach a handler to its navigate button.
 */
package com.dalvenix.features.map.ui.locationdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.dalvenix.features.locations.databinding.ViewMapLocationDetailsBinding
import com.dalvenix.libraries.core.ui.extensions.dp

class MapLocationDetailsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    // region fields

    val binding: ViewMapLocationDetailsBinding =
        ViewMapLocationDetailsBinding.inflate(LayoutInflater.from(context), this)

    // endregion

    // region init

    init {
        // Vertical orientation stacks the inflated children top to bottom.
        orientation = VERTICAL

        // padding
        val p = 16.dp()
        // The same value p goes on all four sides.
        setPadding(p, p, p, p)
    }

    // endregion

    // region public functions

    fun setOnNavigateClickListener(onNavigateClickListener: View.OnClickListener) {
        // Only the navigate button gets the listener; calling this again replaces the previous
        // one.
        binding.navigateButton.setOnClickListener(onNavigateClickListener)
    }

    // endregion

    companion object
}
