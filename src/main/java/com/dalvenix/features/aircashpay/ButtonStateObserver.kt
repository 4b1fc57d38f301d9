/*
 * Turns each button state into changes to the pay and warning buttons on the pay card. A default
 * state hides the warning button and shows the pay button, which is enabled only when the balance
 * is sufficient. Each of the two warning states gives the card a button title, a message and a
 * click listener, leading to top-up or to currency exchange.
 */
package com.dalvenix.features.aircashpay

import android.view.View
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.features.aircashpay.models.ButtonState

class ButtonStateObserver(private val activity: DalvenixPayActivity) : suspend (ButtonState) -> Unit {
    override suspend fun invoke(buttonState: ButtonState) {
        when (buttonState) {
            is ButtonState.Default -> {
                activity.payCardView.apply {
                    when (buttonState.barcodeData) {
                        is BarcodeData.WithAmount -> {
                            with(binding.codeWithAmountView.binding) {
                                warningButton.visibility = View.GONE
                                payButton.visibility = View.VISIBLE
                                // With a short balance the pay button stays visible but disabled,
                                // so the code remains on screen without allowing payment.
                                payButton.isEnabled = buttonState.hasSufficientBalance
                            }
                        }
                        is BarcodeData.WithoutAmount -> {
                            with(binding.codeWithoutAmountView) {
                                binding.warningButton.visibility = View.GONE
                                // In edit mode the without-amount view hides its pay button. The
                                // enabled flag is still set below, so it is already correct once
                                // the button shows again.
                                binding.payButton.visibility = if (editMode)
                                    View.GONE
                                else
                                    View.VISIBLE
                                binding.payButton.isEnabled = buttonState.hasSufficientBalance
                            }
                        }
                        // A default state that carries no barcode data changes nothing.
                        null -> Unit
                    }
                }
            }
            is ButtonState.InsufficientBalanceWarning -> {
                activity.payCardView.showWarning(buttonState.barcodeData,
                    activity.getString(R.string.dalvenixPay_button_title_topUp),
                    activity.getString(R.string.dalvenixPay_warning_insufficient_balance),
                    TopUpClickListener(activity))
            }
            is ButtonState.HasSufficientBalanceInAnotherCurrencyWarning -> {
                // The listener gets the whole state and casts it back to this subtype to read the
                // currency code.
                activity.payCardView.showWarning(buttonState.barcodeData,
                    activity.getString(R.string.dalvenixPay_button_title_exchange, buttonState.currencyIsoCode),
                    activity.getString(R.string.dalvenixPay_warning_insufficient_balance_only_wallet),
                    CurrencyExchangeClickListener(activity, buttonState))
            }
        }
    }
}
