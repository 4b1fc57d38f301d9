package com.dalvenix.features.payout.easypay.ui.bottomsheet

/**
 * Same as CloseTapListener: tapping only runs the sheet's closeWithoutConfirming.
 */
class CancelListener(private val sheet: EasyPayPayoutBottomSheet) : (() -> Unit) {
    override fun invoke() {
        with(EasyPayPayoutBottomSheet) {
            sheet.closeWithoutConfirming()
        }
    }
}
