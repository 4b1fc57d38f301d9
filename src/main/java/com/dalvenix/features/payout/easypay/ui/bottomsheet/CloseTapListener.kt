package com.dalvenix.features.payout.easypay.ui.bottomsheet

/**
 * Tapping runs the sheet's closeWithoutConfirming; nothing else happens.
 */
class CloseTapListener(private val sheet: EasyPayPayoutBottomSheet) : (() -> Unit) {
    override fun invoke() {
        with(EasyPayPayoutBottomSheet) {
            sheet.closeWithoutConfirming()
        }
    }
}
