package com.dalvenix.libraries.codescanning.decoder.hms

import androidx.camera.core.ImageProxy
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.codescanning.decoder.firebase.FirebaseBarcodeFormatMapper
import com.dalvenix.libraries.core.Logger
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.ml.scan.HmsScan

/**
 * Hands the first code with a value to the analyzer's onBarcodeScanned, its HMS scan type turned into the format
 * number the callers read (ML Kit's, as FirebaseBarcodeFormatMapper gives it). Kind 1 reads an image and
 * calls target (the no-code callback) when nothing was found; any other kind closes target, the
 * camera frame, so the next one can come.
 */
class ScanSuccessListener(
    private val kind: Int,
    private val analyzer: BarcodeImageAnalyzer,
    private val target: Any,
) : OnSuccessListener<List<HmsScan>> {

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: List<HmsScan>) {
        val scan = result.firstOrNull { it.originalValue.isNotEmpty() }
        scan?.let { found ->
            val hmsFormats = HmsBarcodeFormatMapper()
            val format = BarcodeFormat.entries.first { hmsFormats.mapFormat(it) == found.scanType }
            analyzer.onBarcodeScanned(found.originalValue, FirebaseBarcodeFormatMapper().mapFormat(format))
        }
        when (kind) {
            1 -> if (scan == null) (target as () -> Unit).invoke()
            else -> (target as ImageProxy).close()
        }
    }
}

/**
 * A failed detection: kind 1 (an image) calls target, the no-code callback; any other kind closes
 * target, the camera frame.
 */
class ScanFailureListener(private val kind: Int, private val target: Any) : OnFailureListener {
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(e: Exception) {
        when (kind) {
            1 -> {
                (target as () -> Unit).invoke()
                Logger.logExceptionWithMessage(e, "Barcode read image failed")
            }
            else -> {
                Logger.logExceptionWithMessage(e, "Barcode analyze image failed")
                (target as ImageProxy).close()
            }
        }
    }
}
