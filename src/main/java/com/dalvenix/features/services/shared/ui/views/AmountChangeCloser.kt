/*
 * A no-argument callback whose invoke runs no code.
 */
package com.dalvenix.features.services.shared.ui.views

class AmountChangeCloser : () -> Unit {
    override fun invoke() {
    }

}
