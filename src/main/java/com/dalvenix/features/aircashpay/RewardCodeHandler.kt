/*
 * Hides the pay card with animation, handing it a RewardCodeAction for the reward code to run.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.RewardCode

class RewardCodeHandler(private val rewardCode: RewardCode, private val activity: DalvenixPayActivity) {

    fun handle() = with(activity) {
        payCardView.hideWithAnimation(RewardCodeAction(rewardCode, this))
    }

}
