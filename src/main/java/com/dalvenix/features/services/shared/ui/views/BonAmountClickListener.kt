/*
 * Handles a tap on an amount view: it stores that amount on the container, disables the tapped
 * view and re-enables every other amount view.
 */
package com.dalvenix.features.services.shared.ui.views

import android.view.View

internal class BonAmountClickListener(
    private val container: BonAmountsContainerView,
    private val amount: Double,
    private val amountView: BonAmountView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        container.amount = amount
        amountView.isEnabled = false
        container.amountViews.forEach {
            if (v != it) {
                it.isEnabled = true
            }
        }
    }
}
