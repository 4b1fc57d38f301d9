/*
 * Translates each library BarcodeFormat into the matching HMS scan-type integer constant, which
 * the HMS analyzer uses to choose which symbologies its detector recognises.
 */
package com.dalvenix.libraries.codescanning.decoder.hms

import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeFormatMapper
import com.huawei.hms.ml.scan.HmsScanBase

class HmsBarcodeFormatMapper : BarcodeFormatMapper() {
    /**
     * The when has no else branch, so it must cover every BarcodeFormat value, and a new enum
     * value will not compile until a mapping is added here.
     */
    override fun mapFormat(barcodeFormat: BarcodeFormat): Int = when (barcodeFormat) {
        BarcodeFormat.FORMAT_CODE_93 -> HmsScanBase.CODE93_SCAN_TYPE
        BarcodeFormat.FORMAT_CODE_39 -> HmsScanBase.CODE39_SCAN_TYPE
        BarcodeFormat.FORMAT_CODE_128 -> HmsScanBase.CODE128_SCAN_TYPE
        BarcodeFormat.FORMAT_CODABAR -> HmsScanBase.CODABAR_SCAN_TYPE
        BarcodeFormat.FORMAT_EAN_8 -> HmsScanBase.EAN8_SCAN_TYPE
        BarcodeFormat.FORMAT_EAN_13 -> HmsScanBase.EAN13_SCAN_TYPE
        // ITF is mapped to the HMS ITF-14 constant.
        BarcodeFormat.FORMAT_ITF -> HmsScanBase.ITF14_SCAN_TYPE
        BarcodeFormat.FORMAT_UPC_A -> HmsScanBase.UPCCODE_A_SCAN_TYPE
        BarcodeFormat.FORMAT_UPC_E -> HmsScanBase.UPCCODE_E_SCAN_TYPE
        BarcodeFormat.FORMAT_QR_CODE -> HmsScanBase.QRCODE_SCAN_TYPE
        BarcodeFormat.FORMAT_PDF417 -> HmsScanBase.PDF417_SCAN_TYPE
        BarcodeFormat.FORMAT_DATA_MATRIX -> HmsScanBase.DATAMATRIX_SCAN_TYPE
        BarcodeFormat.FORMAT_AZTEC -> HmsScanBase.AZTEC_SCAN_TYPE
    }
}
