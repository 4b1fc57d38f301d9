/*
 * Hides the pay card with an animation. The hide call is given a success-dialog action built from
 * the received code.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.CodeWithAliasPan

class CodeWithAliasPanObserver(private val activity: DalvenixPayActivity) : suspend (CodeWithAliasPan) -> Unit {

    override suspend fun invoke(codeWithAliasPan: CodeWithAliasPan) {
        activity.hideWithAnimation(activity.payCardView, SuccessDialogAction(codeWithAliasPan, activity))
    }

}
