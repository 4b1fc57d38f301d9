package com.dalvenix.features.aircashcards.limit

import com.dalvenix.libraries.core.domain.Money

/**
 * Action used for setting the amount in [LimitInputView].
 * @property [money] - [Money] object ,which represents a value in the view.
 */
class SetAmountAction(private val money: Money) : ((LimitInputView) -> Unit) {

    /**
     * Passes only the numeric amount; setAmount clamps and formats it.
     */
    override fun invoke(view: LimitInputView) {
        view.setAmount(money.amount)
    }
}
