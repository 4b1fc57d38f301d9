/*
 * Scrolls the activity's account list in two stages. A validate pass compares the snap helper's
 * currently snapped position with the target. Only when they differ does it post a smooth-scroll
 * pass on the list view 100 ms later. Both passes go through the activity's snapHelper value.
 */
package com.dalvenix.features.services.turkeypayment.list

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

internal class ScrollToPositionRunnable(
    private val activity: TurkeyPaymentPartnerActivity,
    private val position: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        when(mode) {
            MODE_VALIDATE -> {
                // Schedules a smooth scroll when the list is not snapped to the wanted position yet
                activity.snapHelper.value.let {
                    if (it.currentSnappedPosition != position) {
                        activity.binding.accountsList.postDelayed(
                            ScrollToPositionRunnable(activity, position, MODE_SMOOTH), 100L
                        )
                    }
                }
            }
            else -> activity.snapHelper.value.let {
                it.smoothScrollToPosition(position)
            }
        }
    }

    companion object {
        const val MODE_VALIDATE = 0
        const val MODE_SMOOTH = 1
    }
}
