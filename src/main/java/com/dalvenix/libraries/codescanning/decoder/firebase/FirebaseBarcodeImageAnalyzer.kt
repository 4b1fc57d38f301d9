/*
 * Decodes barcodes with ML Kit from live camera frames and from image files, and reports the first
 * non-empty value together with its ML Kit format. The detector is built lazily, so the first
 * analyze or readFromImage call creates it. Camera frames are decoded only while scanning is true.
 * JPEG frames become a pre-rotated bitmap, while YUV frames are passed on with their rotation.
 */
package com.dalvenix.libraries.codescanning.decoder.firebase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.net.Uri
import androidx.camera.core.ImageProxy
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.BarcodeImageAnalyzer
import com.dalvenix.libraries.core.Logger
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

class FirebaseBarcodeImageAnalyzer(
    supportedBarcodeFormats: List<BarcodeFormat>,
    onBarcodeScanned: (String, Int) -> Unit
) : BarcodeImageAnalyzer(onBarcodeScanned) {

    val formatMapper = FirebaseBarcodeFormatMapper()

    /**
     * The list is split into a first format plus a vararg rest, so [CODE_128, QR_CODE] becomes
     * setBarcodeFormats(FORMAT_CODE_128, FORMAT_QR_CODE). An empty list makes first() throw when
     * the detector is first used.
     */
    val detector by lazy {
        val options = formatMapper.mapFormats(supportedBarcodeFormats)
        BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    options.first(),
                    *options.subList(1, options.size).toIntArray()
                )
                .build()
        )
    }

    /**
     * Prefers a non-empty rawValue, then a non-empty displayValue, then rawBytes decoded as UTF-8,
     * and yields null when rawBytes is also null.
     */
    private fun extractValue(barcode: Barcode) = barcode.run {
        rawValue?.takeIf { !it.isNullOrEmpty() }
            ?: displayValue?.takeIf { !it.isNullOrEmpty() }
            ?: rawBytes?.toString(Charsets.UTF_8)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun analyze(imageProxy: ImageProxy) {
        val currentImage = imageProxy.image
        // A frame that arrives while scanning is false, or one without an image, is closed at once
        // so that ImageAnalysis can deliver the next frame.
        if (scanning && currentImage != null) {
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            Preconditions.checkArgument(
                currentImage.format == ImageFormat.JPEG || currentImage.format == ImageFormat.YUV_420_888,
                "Only JPEG and YUV_420_888 are supported now"
            )
            val image: InputImage
            var bufferSize = 0
            if (currentImage.format == ImageFormat.JPEG) {
                bufferSize = currentImage.planes[0].buffer.limit()
                Preconditions.checkArgument(
                    currentImage.format == ImageFormat.JPEG,
                    "Only JPEG is supported now"
                )
                val planes = currentImage.planes
                if (planes == null || planes.size != 1) {
                    throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
                }
                val jpegPlaneBuffer: ByteBuffer = planes[0].buffer
                // Rewinding makes remaining() cover the whole JPEG from position zero even if the
                // buffer was read before, and the indexed get then copies all of it into
                // jpegBuffer.
                jpegPlaneBuffer.rewind()
                val jpegBuffer = ByteArray(jpegPlaneBuffer.remaining())
                jpegPlaneBuffer[jpegBuffer]
                val bitmap = BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.size)
                val width = bitmap.width
                val height = bitmap.height
                // The rotation is applied to the bitmap itself, so ML Kit is given 0. For example,
                // a 640x480 frame with rotationDegrees 90 becomes a 480x640 bitmap.
                image = if (rotationDegrees == 0) {
                    InputImage.fromBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height), 0)
                } else {
                    val matrix = Matrix()
                    matrix.postRotate(rotationDegrees.toFloat())
                    InputImage.fromBitmap(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true), 0)
                }
            } else {
                // The YUV planes are rewound and the frame goes to ML Kit unchanged, with
                // rotationDegrees telling ML Kit how to orient it.
                for (plane in currentImage.planes) {
                    if (plane.buffer != null) {
                        plane.buffer.rewind()
                    }
                }
                image = InputImage.fromMediaImage(currentImage, rotationDegrees)
                bufferSize = currentImage.planes[0].buffer.limit() * 3 / 2
            }
            // Only the first barcode with a non-empty value is reported. The frame is closed only
            // inside the success and failure listeners, so it stays valid while the asynchronous
            // detection reads it.
            detector.process(image)
                .addOnSuccessListener { barcodes ->
                    barcodes.firstOrNull { barcode ->
                        !extractValue(barcode).isNullOrEmpty()
                    }?.let { barcode ->
                        onBarcodeScanned(
                            extractValue(barcode) ?: "",
                            barcode.format
                        )
                    }
                    imageProxy.close()
                }
                .addOnFailureListener { imageProxy.close() }
        } else {
            imageProxy.close()
        }
    }

    /**
     * Ignores the scanning flag. A file that cannot be loaded is logged and reported through
     * onNoBarcode, and a failed detection is also reported through onNoBarcode.
     */
    override fun readFromImage(context: Context, uri: Uri, onNoBarcode: () -> Unit) {
        val image = try {
            InputImage.fromFilePath(context, uri)
        } catch (e: Exception) {
            onNoBarcode()
            Logger.logExceptionWithMessage(e, "Failed reading file")
            return
        }
        // let returns Unit when a barcode is reported, so the elvis branch calls onNoBarcode only
        // when no barcode has a usable value.
        detector.process(image)
            .addOnSuccessListener { barcodes ->
                barcodes.firstOrNull { barcode ->
                    !extractValue(barcode).isNullOrEmpty()
                }?.let { barcode ->
                    onBarcodeScanned(
                        extractValue(barcode) ?: "",
                        barcode.format
                    )
                } ?: onNoBarcode()

            }
            .addOnFailureListener { onNoBarcode() }
    }
}
