/*
 * Validates each amount the user enters and decides whether continue is enabled. An amount must be
 * present, positive and not above the wallet balance. While input is still in progress the button
 * is disabled.
 */
package com.dalvenix.features.aircashpay.cards

import com.dalvenix.features.aircashpay.R
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.Wallet

internal class PrepareTransactionCollector(
    private val view: PrepareTransactionView,
    private val wallet: Wallet
) : (MoneyInputData) -> Unit {

    override fun invoke(data: MoneyInputData) {
        when (data) {
            is MoneyInputData.EnteredAmount -> {
                with(view.binding) {
                    val amount = data.amount
                    // An empty amount clears the error and disables continue.
                    if (amount == null) {
                        amountView.setError(null, MoneyInputView.Position.LEFT)
                        btnContinue.isEnabled = false
                        return
                    }
                    val balance = wallet.balance
                    // A zero or negative amount also disables continue, but no error is shown for
                    // it.
                    if (amount.amount <= 0) {
                        amountView.setError(null, MoneyInputView.Position.LEFT)
                        btnContinue.isEnabled = false
                        return
                    }
                    // Only the numeric amounts are compared. With a balance of 50, entering 60
                    // shows the error with the formatted balance and disables continue. Entering
                    // exactly 50 enables it, because the test is strictly greater.
                    btnContinue.isEnabled = if (amount.amount > balance.amount) {
                        amountView.showError(
                            R.string.errorExpensiveCashOut,
                            balance.formattedAmount
                        )
                        false
                    } else {
                        amountView.setError(null, MoneyInputView.Position.LEFT)
                        true
                    }
                }
            }
            is MoneyInputData.InputInProgress -> view.binding.btnContinue.isEnabled = false
            else -> {}
        }
    }
}
