package com.dalvenix.libraries.codescanning

/**
 * The code formats a scanning screen can ask for; each decoder maps them to its own constants.
 */
enum class BarcodeFormat {
    FORMAT_CODE_128,
    FORMAT_CODE_39,
    FORMAT_CODE_93,
    FORMAT_CODABAR,
    FORMAT_DATA_MATRIX,
    FORMAT_EAN_13,
    FORMAT_EAN_8,
    FORMAT_ITF,
    FORMAT_QR_CODE,
    FORMAT_UPC_A,
    FORMAT_UPC_E,
    FORMAT_PDF417,
    FORMAT_AZTEC,
}
