/*
 * Builds a BottomSheetEasyPayPayoutBinding from a fragment by casting it to DialogFragment,
 * finding a fixed view id inside its root view and binding to that view.
 */
package com.dalvenix.features.payout.easypay.ui.bottomsheet

import com.dalvenix.features.payout.databinding.BottomSheetEasyPayPayoutBinding

class BottomSheetBindingFactory : (androidx.fragment.app.Fragment) -> BottomSheetEasyPayPayoutBinding {
    private val viewBindingRootId = 2131363051

    /**
     * Throws ClassCastException for a fragment that isn't a DialogFragment, IllegalStateException
     * from requireView before a view exists, and NullPointerException when no view has that id.
     */
    override fun invoke(fragment: androidx.fragment.app.Fragment): BottomSheetEasyPayPayoutBinding {
        // resolves the binding root view of the dialog fragment by id
        val view = (fragment as androidx.fragment.app.DialogFragment).requireView().findViewById<android.view.View>(viewBindingRootId)!!
        return BottomSheetEasyPayPayoutBinding.bind(view)
    }
}
