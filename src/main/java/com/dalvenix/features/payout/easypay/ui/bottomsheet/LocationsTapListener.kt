/*
 * On tap, opens the map filtered to payout locations, using the sheet's context.
 */
package com.dalvenix.features.payout.easypay.ui.bottomsheet

import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter

class LocationsTapListener(private val sheet: EasyPayPayoutBottomSheet) : (() -> Unit) {
    override fun invoke() {
        // requireContext throws if the sheet isn't attached.
        Actions.openMap(
            sheet.requireContext(),
            LocationsFilter.PAYOUTS
        )
    }
}
