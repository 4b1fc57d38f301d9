package com.dalvenix.features.payout.easypay.ui.bottomsheet

/**
 * Always throws NullPointerException, after requireView (which itself throws without a view).
 */
class BottomSheetNoBinding : (androidx.fragment.app.Fragment) -> Nothing {
    override fun invoke(fragment: androidx.fragment.app.Fragment): Nothing {
        fragment.requireView()
        throw NullPointerException()
    }
}
