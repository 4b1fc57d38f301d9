/*
 * Builds a three-column grid of CityZoneView tiles for a city's zones and keeps the selected one
 * disabled. setup removes the old tiles and creates one tile per zone, with ids starting at 1. It
 * places each tile through a cloned ConstraintSet anchored to the parent and two guidelines, then
 * applies the set once. A tile tap goes to tapListener with that tile's zone.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewCityZonesBinding
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.Zone

internal class CityZonesView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    private val binding by viewBinding(ViewCityZonesBinding::bind)

    var tapListener: ((Zone) -> Unit)? = null

    /**
     * Enables every zone view except the one showing the selected zone.
     */
    var selectedZone: Zone? = null
        set(value) {
            field = value
            // A null selection returns early, so the tiles keep their current enabled state.
            value ?: return
            for (view in zoneViews) {
                view.isEnabled = view.zone != value
            }
        }

    private val columnCount = 3
    val zoneViews = ArrayList<CityZoneView>()
    private val spacing = dpToPx(4)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_city_zones, this, true)
    }

    // Lays the zones out in rows of columnCount views.
    fun setup(city: ParkingCity) {
        // Resets the stored selection; the new tiles below all start enabled.
        selectedZone = null
        // The zone views of a city set up before are removed, so only this city's zones stay.
        zoneViews.forEach(::removeView)
        zoneViews.clear()
        val set = ConstraintSet()
        // Cloned after the old views are removed, so the set starts from the current children's
        // constraints without the removed tiles.
        set.clone(this)
        city.zones.forEachIndexed { index, cityZone ->
            val viewId = index + 1
            val cityZoneView = CityZoneView(context).apply {
                id = viewId
                zone = cityZone
                setOnClickListener {
                    tapListener?.invoke(cityZone)
                }
                // Set after zone so that CityZoneView.setEnabled has a zone and applies the
                // unselected style.
                isEnabled = true
            }
            addView(cityZoneView)

            // Rows after the first hang below the tile three places back, and 0 is
            // ConstraintSet.PARENT_ID. For example, index 4 (id 5) sits under index 1 (id 2) with
            // a margin of spacing * 2, while index 2 sits at the parent's top with no margin.
            val topToId = if (index - columnCount >= 0) zoneViews[index - columnCount].id else 0
            val topToSide = if (topToId != 0) ConstraintSet.BOTTOM else ConstraintSet.TOP
            val topMargin = if (topToId != 0) spacing * 2 else 0
            // The width wraps content but stays within the start and end constraints.
            set.constrainDefaultWidth(viewId, ConstraintSet.MATCH_CONSTRAINT_WRAP)
            set.connect(
                viewId,
                ConstraintSet.TOP,
                topToId,
                topToSide,
                topMargin
            )

            var startToId = 0
            var startMargin = 0
            var endToId = 0
            var endMargin = 0
            // Column 0 runs from the parent's start to startGuideline, column 1 between the two
            // guidelines, and column 2 from endGuideline to the parent's end. Each column has
            // spacing on its guideline side.
            when (index % columnCount) {
                0 -> {
                    endToId = binding.startGuideline.id
                    endMargin = spacing
                }
                1 -> {
                    startToId = binding.startGuideline.id
                    startMargin = spacing
                    endToId = binding.endGuideline.id
                    endMargin = spacing
                }
                else -> {
                    startToId = binding.endGuideline.id
                    startMargin = spacing
                }
            }
            set.connect(
                viewId,
                ConstraintSet.START,
                startToId,
                ConstraintSet.START,
                startMargin
            )
            set.connect(
                viewId,
                ConstraintSet.END,
                endToId,
                ConstraintSet.END,
                endMargin
            )
            zoneViews += cityZoneView
        }
        set.applyTo(this)
    }
}
