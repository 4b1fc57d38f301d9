/*
 * Models the entries of a vehicle list. A list item carries a plate, an optional name and a
 * selection flag, and also acts as a partner-settings row. A fixed card offers adding a vehicle.
 * Both give an itemId that identifies the entry in the list.
 */
package com.dalvenix.features.services.parking.model

import androidx.annotation.DrawableRes

import com.dalvenix.features.services.R
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel

sealed interface VehicleUiModel {
    val itemId: String

    /**
     * Name/detail choice: with vehicleName null or "", the row shows the plate as name and "" as
     * detail. With name "Car" and plate "AB123", it shows "Car" with detail "AB123".
     */
    data class VehicleListItem(
        val licensePlateNumber: String,
        val vehicleName: String?,
        val isSelected: Boolean
    ) : PartnerParamsUiModel.PartnerParamsItem(
        id = licensePlateNumber + vehicleName,
        name = if (vehicleName.isNullOrEmpty()) licensePlateNumber else vehicleName,
        detail = if (vehicleName.isNullOrEmpty()) "" else licensePlateNumber
    ),
        VehicleUiModel {
        /**
         * Same text as the parent id; a null name is concatenated as "null", e.g. "AB123null".
         */
        override val itemId: String
            get() = licensePlateNumber + vehicleName

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match, so a parent-typed PartnerParamsItem never equals a
            // VehicleListItem.
            if (javaClass != other?.javaClass) return false

            other as VehicleListItem

            // Equality covers all three properties, so a selection change makes the items unequal
            // even though their hashes stay the same.
            if (licensePlateNumber != other.licensePlateNumber) return false
            if (vehicleName != other.vehicleName) return false
            return isSelected == other.isSelected
        }

        // isSelected is left out of the hash; equal items still hash alike
        override fun hashCode(): Int {
            var result = licensePlateNumber.hashCode()
            result = 31 * result + (vehicleName?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Only one add card is expected per list, since every instance shares the constant itemId.
     */
    data class AddVehicleCard(
        @DrawableRes val iconResId: Int = R.drawable.ic_plus_inside_circle
    ) : VehicleUiModel {
        override val itemId: String
            get() = "AddVehicle"
    }
}
