package com.dalvenix.libraries.codescanning.decoder.hms

import androidx.camera.core.ImageProxy
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.ml.scan.HmsScan

/**
 * Hands the first code with a value to the analyzer's onBarcodeScanned. Kind 1 reads an image and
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
        scan?.let { analyzer.onBarcodeScanned(it.originalValue, it.scanType) }
        when (kind) {
            1 -> if (scan == null) (target as () -> Unit).invoke()
            else -> (target as ImageProxy).close()
        }
    }
}
