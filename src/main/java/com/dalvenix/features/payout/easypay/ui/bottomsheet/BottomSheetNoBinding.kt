package com.dalvenix.features.payout.easypay.ui.bottomsheet

/**
 * Always throws NullPointerException after calling M0.
 */
class BottomSheetNoBinding : (androidx.fragment.app.Fragment) -> Nothing {
    override fun invoke(fragment: androidx.fragment.app.Fragment): Nothing {
        fragment.M0()
        throw NullPointerException()
    }
}
