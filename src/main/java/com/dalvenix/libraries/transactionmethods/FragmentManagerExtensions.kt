/*
 * Puts the payout amount fragment in place through the shared replace helper. It then puts the
 * button fragment in place in a separate, immediately committed transaction that slides it in and
 * out from the bottom.
 */
package com.dalvenix.libraries.transactionmethods

import androidx.fragment.app.FragmentManager
import com.dalvenix.features.payout.shared.PayoutButtonFragment
import com.dalvenix.features.payout.shared.PayoutMethodFragment
import com.dalvenix.libraries.core.extensions.replaceFragment

fun FragmentManager.replacePayoutFragments(
    amountContainerId: Int,
    amountFragment: PayoutMethodFragment,
    buttonContainerId: Int,
    buttonFragment: PayoutButtonFragment
) {
    replaceFragment(
        amountContainerId,
        amountFragment
    )
    // The two zero arguments leave the pop enter and pop exit animations unset.
    beginTransaction().setCustomAnimations(
        R.anim.slide_in_bottom,
        R.anim.slide_out_bottom,
        0,
        0
    ).replace(
        buttonContainerId,
        buttonFragment
    ).commit()
}
