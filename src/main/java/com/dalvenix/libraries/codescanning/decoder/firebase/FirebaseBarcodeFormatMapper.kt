/*
 * Translates each library BarcodeFormat into the corresponding ML Kit Barcode format constant, for
 * use when building BarcodeScannerOptions.
 */
package com.dalvenix.libraries.codescanning.decoder.firebase

import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeFormatMapper
import com.google.mlkit.vision.barcode.common.Barcode

class FirebaseBarcodeFormatMapper : BarcodeFormatMapper() {
    override fun mapFormat(barcodeFormat: BarcodeFormat): Int {
        // The when is used as an expression with no else branch, so it must cover every
        // BarcodeFormat value. Adding a new value stops this from compiling until a mapping is
        // added here.
        return when (barcodeFormat) {
            BarcodeFormat.FORMAT_CODE_128 -> Barcode.FORMAT_CODE_128
            BarcodeFormat.FORMAT_CODE_39 -> Barcode.FORMAT_CODE_39
            BarcodeFormat.FORMAT_CODE_93 -> Barcode.FORMAT_CODE_93
            BarcodeFormat.FORMAT_CODABAR -> Barcode.FORMAT_CODABAR
            BarcodeFormat.FORMAT_DATA_MATRIX -> Barcode.FORMAT_DATA_MATRIX
            BarcodeFormat.FORMAT_EAN_13 -> Barcode.FORMAT_EAN_13
            BarcodeFormat.FORMAT_EAN_8 -> Barcode.FORMAT_EAN_8
            BarcodeFormat.FORMAT_ITF -> Barcode.FORMAT_ITF
            BarcodeFormat.FORMAT_QR_CODE -> Barcode.FORMAT_QR_CODE
            BarcodeFormat.FORMAT_UPC_A -> Barcode.FORMAT_UPC_A
            BarcodeFormat.FORMAT_UPC_E -> Barcode.FORMAT_UPC_E
            BarcodeFormat.FORMAT_PDF417 -> Barcode.FORMAT_PDF417
            BarcodeFormat.FORMAT_AZTEC -> Barcode.FORMAT_AZTEC
        }
    }
}
