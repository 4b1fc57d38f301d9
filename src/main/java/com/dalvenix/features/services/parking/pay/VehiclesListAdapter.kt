/*
 * Shows a RecyclerView list of VehicleUiModel items in two layouts: vehicle rows and an
 * add-vehicle card. getItemViewType maps each item subtype to a number, onCreateViewHolder
 * inflates the binding for that number, and onBindViewHolder picks its work by the holder's class.
 * Taps on the card and long presses on rows go back to the caller through the two constructor
 * lambdas.
 */
package com.dalvenix.features.services.parking.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemAddVehicleBinding
import com.dalvenix.features.services.databinding.ListItemVehicleBinding
import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

internal class VehiclesListAdapter(
    private val onAddVehicleTapped: () -> Unit,
    val onDeleteVehicleTapped: (VehicleUiModel) -> Unit
) : ListAdapter<VehicleUiModel, RecyclerView.ViewHolder>(VehicleDiffUtilCallback) {

    companion object {}

    /**
     * The numbers 1 and 2 are matched in onCreateViewHolder, so both places must change together.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is VehicleUiModel.VehicleListItem -> 1
            is VehicleUiModel.AddVehicleCard  -> 2
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddVehicleViewHolder) {
            // The add card has no data to show, so binding it only wires the tap callback.
            holder.binding.root.setDebouncedOnTapListener {
                onAddVehicleTapped.invoke()
            }
        } else if (holder is ViewHolder) {
            // The cast holds because only a VehicleListItem gets type 1, and only that type gets a
            // ViewHolder.
            val viewModel = getItem(position) as VehicleUiModel.VehicleListItem

            val vehicleName = viewModel.vehicleName
            val nameExists = !vehicleName.isNullOrEmpty()
            val licensePlate = viewModel.licensePlateNumber

            with (holder.binding) {
                // With name "Van" and plate "AB123", the top label shows "Van" and the bottom one
                // "AB123". With a null or empty name, the plate moves to the top label.
                if (nameExists) {
                    vehicleNameLabel.text = vehicleName
                    vehicleBottomLabel.text = licensePlate
                } else {
                    vehicleNameLabel.text = licensePlate
                }
                layout.setBackgroundResource(
                    if (viewModel.isSelected)
                        R.drawable.background_layout_list_item_selected_v1
                    else
                        R.drawable.background_layout_list_item
                )

                // This runs on every bind, so a recycled row hides its old bottom label when the
                // new item has no name.
                vehicleBottomLabel.isVisible = nameExists
            }

            // Returning true marks the long press as consumed.
            holder.binding.root.setOnLongClickListener {
                onDeleteVehicleTapped(viewModel)
                true
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 2) {
            AddVehicleViewHolder(
                ListItemAddVehicleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ViewHolder(
                ListItemVehicleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

    internal class AddVehicleViewHolder(
        val binding: ListItemAddVehicleBinding
    ) : RecyclerView.ViewHolder(binding.root)

    internal inner class ViewHolder(
        val binding: ListItemVehicleBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
