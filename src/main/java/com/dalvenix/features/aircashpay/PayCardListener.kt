/*
 * Forwards taps from the pay card view to the activity's view model, and turns the card's close
 * into a scan resume.
 */
package com.dalvenix.features.aircashpay

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashpay.cards.DalvenixPayCardView
import com.dalvenix.features.aircashpay.models.BarcodeData
import kotlinx.coroutines.launch

class PayCardListener(private val activity: DalvenixPayActivity) : DalvenixPayCardView.Listener {

    override fun onBarcodeClick(code: BarcodeData) {
        with(activity.viewModel) {
            val money = code.money
            // Payment is confirmed only when the code carries both money and a fee; if either is
            // null, the tap is silently ignored.
            if (money != null) {
                val fee = code.fee
                if (fee != null) {
                    onPayConfirmed(code, money.amount, fee.amount)
                }
            }
        }
    }

    override fun onClose() = activity.resumeScanning()

    override fun onAmountConfirmed(data: BarcodeData) {
        activity.viewModel.onAmountEntered(data)
    }

    override fun onAmountChosen(code: BarcodeData.WithAmount) {
        with(activity.viewModel) {
            onAmountTapped(code)
        }
    }

    /**
     * A cleared amount is passed on as onDescriptionEntered.
     */
    override fun onAmountCleared(code: BarcodeData) {
        activity.viewModel.onDescriptionEntered(code)
    }
}
