/*
 * When invoked, shows the reward form of the success dialog with the reward code's amount, using
 * the activity's fragment manager.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.dialog.DalvenixPaySuccessDialog
import com.dalvenix.features.aircashpay.models.RewardCode

class RewardCodeAction(private val rewardCode: RewardCode, private val activity: DalvenixPayActivity) : () -> Unit {
    override fun invoke() {
        DalvenixPaySuccessDialog
            .newInstanceForReward(rewardCode.amount)
            .showSafely(activity.supportFragmentManager)
    }
}
