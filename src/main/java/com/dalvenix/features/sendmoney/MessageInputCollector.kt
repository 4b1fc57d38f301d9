/*
 * Forwards each change of the message field's text, as a flow, to a MessageCollector holding the
 * activity's view model; collectMessages suspends while collecting, so it must run in a coroutine.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.features.sendmoney.databinding.ActivitySendMoneyBinding
import com.dalvenix.libraries.core.ui.extensions.onAnyTextChangedFlow

private class MessageInputCollector(private val binding: ActivitySendMoneyBinding, private val activity: SendMoneyActivity) {
    suspend fun collectMessages() {
        binding.messageInput.onAnyTextChangedFlow().collect(MessageCollector(activity.viewModel))
    }
}
