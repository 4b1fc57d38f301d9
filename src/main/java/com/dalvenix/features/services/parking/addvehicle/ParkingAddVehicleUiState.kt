/*
 * Holds the add-vehicle form state. Both plate flags strip whitespace and hyphens, then require 3
 * to 15 word characters.
 */
package com.dalvenix.features.services.parking.addvehicle

import dev.drewhamilton.poko.Poko

@Poko
internal data class ParkingAddVehicleUiState(
    val partnerId: String? = null,
    val partnerParams: String? = null,
    val lpn: String? = null,
    val vehicleName: String = "",
    val showError: Boolean = false
) {
    /**
     * False for a null or empty plate, so a blank field is neither invalid nor valid. For example,
     * "AB-12 3" becomes "AB123" and is valid.
     */
    val lpnInvalid: Boolean =
        !lpn.isNullOrEmpty() &&
            !"[\\w]{3,15}".toRegex().matches(
                input = lpn.replace(Regex("""\s"""), "").replace("-", "")
            )
    val lpnValid: Boolean = lpn
        ?.replace(Regex("""\s"""), "")
        ?.replace("-", "")
        ?.let("[\\w]{3,15}".toRegex()::matches)
        ?: false
}
