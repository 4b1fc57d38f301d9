/*
 * Handles taps on the continue action of the amount screen. It reads the entered amount, and if
 * that is null the tap does nothing. Otherwise it builds a copy of the barcode data whose money
 * uses the entered amount in the original currency. It then hands that copy to the listener, shows
 * the progress overlay and hides the keyboard.
 */
package com.dalvenix.features.aircashpay.cards

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.dalvenix.features.aircashpay.databinding.ViewPrepareTransactionBinding
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.domain.Money

internal class PreparePayTap(
    private val binding: ViewPrepareTransactionBinding,
    private val amount: BarcodeData.WithAmount,
    private val listener: PrepareTransactionView.Listener,
    private val view: PrepareTransactionView
) : (View) -> Unit {

    override fun invoke(ignored: View) {
        binding.amountView.amount?.let { enteredAmount ->
            val withAmount = amount.copy(
                money = Money(enteredAmount, amount.currencyIsoCode)
            )
            listener.onAmountConfirmed(withAmount)
            binding.progressBarContainer.setVisibility(View.VISIBLE)
            ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
        }
    }
}
