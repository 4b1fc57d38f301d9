package com.dalvenix.features.aircashpay.cards

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Declares only an empty Listener interface and no other members.
 */
class RewardCodeView protected constructor() : ConstraintLayout(null) {

    interface Listener
}
