/*
 * Acts only on entered-amount input: each such event sets whether the pay button is enabled and
 * shows or clears the balance error on the money input.
 */
package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.views.MoneyInputView

/**
 * Validates each entered amount against the wallet balance and updates the error and submit state.
 */
internal class CodeWithAmountCollector(
    private val view: CodeWithAmountView,
    private val withAmount: BarcodeData.WithAmount
) {
    fun collect(input: MoneyInputData) {
        if (input is MoneyInputData.EnteredAmount) {
            val wallet = withAmount.wallet
            val zero = CodeWithAmountView.ZERO
            val inputView = view.binding.moneyInput
            val submitButton = view.binding.payButton
            val enteredAmount = input.amount

            // A null amount clears any error but keeps the pay button disabled.
            if (enteredAmount == null) {
                inputView.showError(null, MoneyInputView.Position.LEFT)
                submitButton.isEnabled = false
            } else {
                val balance = wallet.balance
                // Enabled only for a non-zero amount not above the balance; && short-circuits, so
                // zero skips the check and leaves any earlier error shown. With balance 50: 0
                // disables, 60 shows the error and disables, 50 clears it and enables.
                submitButton.isEnabled = enteredAmount.amount != zero.toDouble() &&
                    if (enteredAmount.amount > balance.amount) {
                        inputView.showError(
                            R.string.amount_higher_than_balance,
                            balance.formattedAmount
                        )
                        false
                    } else {
                        inputView.showError(null, MoneyInputView.Position.LEFT)
                        true
                    }
            }
        }
    }
}
