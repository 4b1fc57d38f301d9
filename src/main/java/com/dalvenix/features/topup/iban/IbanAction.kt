/*
 * One-shot events for the IBAN top-up screen that open the barcode or show the save-result or info
 * dialogs.
 */
package com.dalvenix.features.topup.iban

interface IbanAction {
    data class OpenBankBarcodeImage(
        val code: String
    ) : IbanAction

    object ShowSaveIbanBarcodeSuccessDialog : IbanAction

    object ShowSaveIbanBarcodeFailureDialog : IbanAction

    object ShowInfoDialog : IbanAction
}
