/*
 * Shows a scanned barcode on the pay card, using the with-amount or without-amount display
 * depending on its subtype. A null barcode leaves the card unchanged.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.BarcodeData

class BarcodeObserver(private val activity: DalvenixPayActivity) : suspend (BarcodeData?) -> Unit {
    override suspend fun invoke(barcode: BarcodeData?) {
        if (barcode == null) return
        when (barcode) {
            is BarcodeData.WithAmount -> activity.payCardView.showCodeWithAmount(barcode)
            is BarcodeData.WithoutAmount -> activity.payCardView.showCodeWithoutAmount(barcode)
        }
    }
}
