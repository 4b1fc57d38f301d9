/*
 * Shows each with-amount barcode it receives on the pay card's prepare-transaction display. Being
 * a suspend function type, it must be called from a coroutine.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.BarcodeData

class BarcodeWithAmountObserver(private val activity: DalvenixPayActivity) : suspend (BarcodeData.WithAmount) -> Unit {

    override suspend fun invoke(barcodeWithAmount: BarcodeData.WithAmount) {
        activity.payCardView.showPrepareTransaction(barcodeWithAmount)
    }
}
