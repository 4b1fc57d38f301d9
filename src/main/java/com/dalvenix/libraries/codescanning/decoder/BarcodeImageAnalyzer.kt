/*
 * The base for camera-frame analyzers, holding the scan callback, a scanning flag and a contract
 * for decoding a barcode from an image Uri.
 */
package com.dalvenix.libraries.codescanning.decoder

import android.content.Context
import android.net.Uri
import androidx.camera.core.ImageAnalysis

abstract class BarcodeImageAnalyzer(
    val onBarcodeScanned: (String, Int) -> Unit
) : ImageAnalysis.Analyzer {

    var scanning = false

    abstract fun readFromImage(context: Context, uri: Uri, onNoBarcode: () -> Unit)

}
