/*
 * Forwards each message string collected from a flow to the view model as a MessageChanged action.
 */
package com.dalvenix.features.sendmoney

import kotlinx.coroutines.flow.FlowCollector

class MessageCollector(
    private val viewModel: SendMoneyViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) = viewModel
        .onViewAction(SendMoneyViewAction.MessageChanged(value))
}
