/*
 * Shows the position code on every emission. The visible flag it receives is never read.
 */
package com.dalvenix.features.aircashpay

class PositionCodeObserver(private val activity: DalvenixPayActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(visible: Boolean) {
        DalvenixPayActivity.showPositionCode(activity)
    }

}
