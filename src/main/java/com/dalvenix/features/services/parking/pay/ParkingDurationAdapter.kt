/*
 * Shows a list of Value.Unit entries in a RecyclerView and tracks one selected row by its adapter
 * position. Each row writes the unit's text into two views and shows the label view on the
 * selected row and the value view on the others. Tapping a row reports the unit through
 * onItemClick, then redraws the old and new selected rows. Callers fill units directly, so they
 * must notify the adapter of those changes themselves.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.databinding.ListItemParkingDurationBinding
import com.dalvenix.libraries.privateservices.models.Value

internal class ParkingDurationAdapter(
    private val context: Context,
    val onItemClick: (Value.Unit) -> Unit,
) : RecyclerView.Adapter<ParkingDurationAdapter.ViewHolder>() {

    val units = ArrayList<Value.Unit>()
    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    var selectedPosition = 0

    override fun getItemCount() = units.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemParkingDurationBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val unit = units[position]

        with(holder) {
            binding.bind(
                unit = unit,
                selected = bindingAdapterPosition == selectedPosition,
            )
        }

        holder.itemView.setOnClickListener {
            onItemClick(unit)
            val oldPosition = selectedPosition
            // notifyItemChanged only schedules a rebind, which runs after this listener returns,
            // so both rows are redrawn against the selectedPosition set below; tapping the
            // selected row notifies it twice and it stays selected.
            notifyItemChanged(holder.bindingAdapterPosition)
            notifyItemChanged(oldPosition)
            selectedPosition = holder.bindingAdapterPosition
        }
    }

    inner class ViewHolder(
        val binding: ListItemParkingDurationBinding,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        fun ListItemParkingDurationBinding.bind(unit: Value.Unit, selected: Boolean) {

            // MIN gets empty text in both views; every other unit shows its resource text.
            labelView.text = if (unit == Value.Unit.MIN) "" else context.getText(unit.res)
            valueView.text = if (unit == Value.Unit.MIN) "" else context.getText(unit.res)
            // Exactly one view is visible; INVISIBLE keeps the hidden view's space, so the row
            // size doesn't change on selection.
            labelView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
            valueView.visibility = if (selected) View.INVISIBLE else View.VISIBLE
        }
    }
}
