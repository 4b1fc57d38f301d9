package com.dalvenix.features.aircashpay.cards

import android.view.View

// Shared click listener; every kind forwards the click to its handler.
class ViewClickDispatcher(
    private val kind: Int,
    private val handler: (View) -> Unit
) : View.OnClickListener {

    /**
     * Kinds outside 0 to 2 fall through to else and reach the same handler.
     */
    override fun onClick(view: View): Unit = when (kind) {
        0 -> handler(view)
        1 -> handler(view)
        2 -> handler(view)
        else -> handler(view)
    }
}
