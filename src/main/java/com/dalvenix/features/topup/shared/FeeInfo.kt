/*
 * Fee notes for top-up methods. Each variant ties its own fee string to visibility and a display
 * amount, and Paysafe also carries the raw fee.
 */
package com.dalvenix.features.topup.shared

import androidx.annotation.StringRes
import com.dalvenix.features.topup.R

sealed class FeeInfo(@StringRes open val messageRes: Int) {

    data class Dimoco(
        val isVisible: Boolean,
        val amountToDisplay: String?,
    ) : FeeInfo(R.string.g_deposit_dimoco_fee)

    data class Paysafe(
        val isVisible: Boolean,
        val amountToDisplay: String?,
        val fee: Double?,
    ): FeeInfo(R.string.g_deposit_paysafe_fee)

}
