/*
 * When invoked, shows the card form of the success dialog with the code's card id.
 * CodeWithAliasPanObserver passes this action to the hide animation of the pay card.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.dialog.DalvenixPaySuccessDialog
import com.dalvenix.features.aircashpay.models.CodeWithAliasPan

class SuccessDialogAction(
    private val codeWithAliasPan: CodeWithAliasPan,
    private val activity: DalvenixPayActivity,
) : () -> Unit {

    override fun invoke() {
        DalvenixPaySuccessDialog
            .newInstanceForCard(codeWithAliasPan.cardId)
            .showSafely(activity.supportFragmentManager)
    }
}
