/*
 * A suspending extension on a Money ProducerScope whose body sends nothing.
 */
package com.dalvenix.features.services.shared.ui.views

import com.dalvenix.libraries.core.domain.Money
import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<Money>.listenAmountChanges() {

}
