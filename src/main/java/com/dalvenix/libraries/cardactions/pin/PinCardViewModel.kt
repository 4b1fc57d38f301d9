/*
 * Supplies the PIN sheet's event flow, a replay-less shared flow of Unit signals.
 */
package com.dalvenix.libraries.cardactions.pin

import com.dalvenix.libraries.core.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class PinCardViewModel : BaseViewModel() {
    override val events = MutableSharedFlow<Unit>()
}
