// Stand-in for Huawei's HMS scan kit (com.huawei.hms.ml.scan; not served by any registry): the scan types,
// the analyzer and its options, with the members that the app calls. The decoding is handed on to ZXing
// (served), so a real image gives its real text.
package com.huawei.hms.ml.scan

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.huawei.hmf.tasks.Task
import com.huawei.hms.mlsdk.common.MLFrame

open class HmsScanBase {
    companion object {
        const val QRCODE_SCAN_TYPE = 1
        const val AZTEC_SCAN_TYPE = 1 shl 1
        const val DATAMATRIX_SCAN_TYPE = 1 shl 2
        const val PDF417_SCAN_TYPE = 1 shl 3
        const val CODE39_SCAN_TYPE = 1 shl 4
        const val CODE93_SCAN_TYPE = 1 shl 5
        const val CODE128_SCAN_TYPE = 1 shl 6
        const val EAN13_SCAN_TYPE = 1 shl 7
        const val EAN8_SCAN_TYPE = 1 shl 8
        const val ITF14_SCAN_TYPE = 1 shl 9
        const val UPCCODE_A_SCAN_TYPE = 1 shl 10
        const val UPCCODE_E_SCAN_TYPE = 1 shl 11
        const val CODABAR_SCAN_TYPE = 1 shl 12

        internal val zxingFormats = mapOf(
            QRCODE_SCAN_TYPE to BarcodeFormat.QR_CODE,
            AZTEC_SCAN_TYPE to BarcodeFormat.AZTEC,
            DATAMATRIX_SCAN_TYPE to BarcodeFormat.DATA_MATRIX,
            PDF417_SCAN_TYPE to BarcodeFormat.PDF_417,
            CODE39_SCAN_TYPE to BarcodeFormat.CODE_39,
            CODE93_SCAN_TYPE to BarcodeFormat.CODE_93,
            CODE128_SCAN_TYPE to BarcodeFormat.CODE_128,
            EAN13_SCAN_TYPE to BarcodeFormat.EAN_13,
            EAN8_SCAN_TYPE to BarcodeFormat.EAN_8,
            ITF14_SCAN_TYPE to BarcodeFormat.ITF,
            UPCCODE_A_SCAN_TYPE to BarcodeFormat.UPC_A,
            UPCCODE_E_SCAN_TYPE to BarcodeFormat.UPC_E,
            CODABAR_SCAN_TYPE to BarcodeFormat.CODABAR,
        )
    }
}

/** One code found in a frame: its text and its scan type. */
class HmsScan(val originalValue: String, val scanType: Int) : HmsScanBase()

class HmsScanAnalyzerOptions private constructor(internal val scanTypes: List<Int>) {
    class Creator {
        private var scanTypes = emptyList<Int>()

        fun setHmsScanTypes(type: Int, vararg moreTypes: Int): Creator {
            scanTypes = listOf(type) + moreTypes.toList()
            return this
        }

        fun create() = HmsScanAnalyzerOptions(scanTypes)
    }
}

class HmsScanAnalyzer(options: HmsScanAnalyzerOptions) {

    private val reader = MultiFormatReader().apply {
        setHints(
            mapOf(
                DecodeHintType.POSSIBLE_FORMATS to options.scanTypes.mapNotNull(HmsScanBase.zxingFormats::get),
                DecodeHintType.TRY_HARDER to true,
            )
        )
    }

    /** Decodes the frame; a frame with no readable code gives an empty list. */
    fun analyzInAsyn(frame: MLFrame): Task<List<HmsScan>> = try {
        val result = try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(frame.luminanceSource)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
        Task.succeeded(listOfNotNull(result?.let { found ->
            HmsScan(found.text, HmsScanBase.zxingFormats.entries.first { it.value == found.barcodeFormat }.key)
        }))
    } catch (e: Exception) {
        Task.failed(e)
    }
}
