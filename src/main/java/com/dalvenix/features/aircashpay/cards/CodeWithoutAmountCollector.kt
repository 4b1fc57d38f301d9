/*
 * Checks each amount the money input emits against the wallet's minimum, maximum and balance, then
 * sets the input's left-side message and the confirm button's enabled state to match. Because the
 * class is a suspending function of `MoneyInputData`, an instance can be passed wherever such a
 * collector lambda is expected. Input types other than the two handled here leave the view
 * unchanged.
 */
package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.R
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.Wallet

internal class CodeWithoutAmountCollector(
    private val view: CodeWithoutAmountView,
    private val wallet: Wallet
) : suspend (MoneyInputData) -> Unit {

    override suspend fun invoke(inputData: MoneyInputData) {
        val input = inputData
        with(view.binding) {
            if (input is MoneyInputData.EnteredAmount) {
                input.amount.let {
                    // An empty amount clears any message and blocks confirmation.
                    if (it == null) {
                        moneyInput.setAccessory(null, MoneyInputView.Position.LEFT)
                        confirmButton.isEnabled = false
                    } else {
                        // These bounds carry the entered currency only so they can be formatted
                        // for the message. The comparison below uses the raw wallet numbers.
                        val min = Money(wallet.minAmount, it.currency)
                        val max = Money(wallet.maxAmount, it.currency)
                        // Both bounds are inclusive, so an amount equal to `minAmount` or
                        // `maxAmount` passes. For example, with limits 10–500, entering 500
                        // passes, while entering 9 or 501 shows the range message.
                        if (it.amount < wallet.minAmount || it.amount > wallet.maxAmount) {
                            moneyInput.setAccessory(
                                view.context.getString(
                                    R.string.wallet_card_money_input_error,
                                    min.formattedPlain,
                                    max.formattedAmount
                                ),
                                MoneyInputView.Position.LEFT
                            )
                            confirmButton.isEnabled = false
                        } else {
                            // The balance is checked only after the range check passes, so the
                            // range message wins. For example, with limits 10–500 and a balance of
                            // 50, entering 600 shows the range message, but entering 100 shows the
                            // balance message.
                            if (it.amount > wallet.balance.amount) {
                                moneyInput.setAccessory(
                                    view.context.getString(R.string.paywithwallet_small_balance, wallet.balance.formattedAmount),
                                    MoneyInputView.Position.LEFT
                                )
                                confirmButton.isEnabled = false
                            } else {
                                moneyInput.setAccessory(null, MoneyInputView.Position.LEFT)
                                confirmButton.isEnabled = true
                            }
                        }
                    }
                }
            }
            else if (input is MoneyInputData.InputInProgress) {
                // While typing, only the button is disabled, and any earlier message stays on
                // screen.
                confirmButton.isEnabled = false
            }
        }
    }

}
