/*
 * A callback that takes a Money and whose invoke runs no code.
 */
package com.dalvenix.features.services.shared.ui.views

import com.dalvenix.libraries.core.domain.Money

class AmountChangeHandler : (Money) -> Unit {
    override fun invoke(amount: Money) {
    }
}
