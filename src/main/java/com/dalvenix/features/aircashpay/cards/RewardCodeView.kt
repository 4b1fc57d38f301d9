/*
 * A ConstraintLayout subclass with a protected constructor, no behaviour of its own and an empty
 * Listener interface.
 */
package com.dalvenix.features.aircashpay.cards

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class RewardCodeView protected constructor(context: Context) : ConstraintLayout(context) {

    interface Listener
}
