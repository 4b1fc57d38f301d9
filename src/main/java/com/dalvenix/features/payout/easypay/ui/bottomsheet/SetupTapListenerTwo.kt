package com.dalvenix.features.payout.easypay.ui.bottomsheet

/**
 * Same as SetupTapListenerOne: tapping only runs the sheet's empty-state handling.
 */
class SetupTapListenerTwo(private val sheet: EasyPayPayoutBottomSheet) : (() -> Unit) {
    override fun invoke() {
        with(EasyPayPayoutBottomSheet) {
            sheet.onEmptyState()
        }
    }
}
