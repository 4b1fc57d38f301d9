package com.dalvenix.features.services.parking.pay

import android.view.View
import com.dalvenix.features.services.databinding.ListItemParkingDurationBinding
import com.dalvenix.libraries.privateservices.models.Value

/**
 * Parking duration list item tap listener.
 *
 * Selects the tapped duration item, refreshes the previously selected one and notifies
 * [ParkingDurationAdapter.onItemClick].
 *
 * @property adapter adapter holding the duration items.
 * @property holder view holder of the tapped item.
 * @property binding binding of the tapped item.
 * @property durationItem clicked duration item.
 */
internal class ParkingDurationTapListener(
    private val adapter: ParkingDurationAdapter,
    private val holder: ParkingDurationAdapter.ViewHolder,
    private val binding: ListItemParkingDurationBinding,
    private val durationItem: Value.Unit
) : View.OnClickListener {

    /** @suppress */
    override fun onClick(view: View) {
        // Tapping the item that is already selected does nothing and does not call onItemClick
        // again.
        if (adapter.selectedPosition != holder.bindingAdapterPosition) {
            // Read before it is overwritten so refreshItem can redraw the old row as unselected.
            val previouslySelected = adapter.selectedPosition
            adapter.selectedPosition = holder.bindingAdapterPosition

            adapter.notifyItemChanged(previouslySelected)
            with(holder) { binding.bind(durationItem, true) }
            adapter.onItemClick.invoke(durationItem)
        }
    }
}
