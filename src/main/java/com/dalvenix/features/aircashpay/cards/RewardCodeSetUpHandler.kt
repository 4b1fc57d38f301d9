/*
 * Click handler that ignores its view and always throws NullPointerException.
 */
package com.dalvenix.features.aircashpay.cards

import android.view.View

private class RewardCodeSetUpHandler : (View) -> Unit {

    override fun invoke(ignored: View) {
        throw NullPointerException()
    }
}
