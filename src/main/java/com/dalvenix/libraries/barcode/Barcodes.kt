package com.dalvenix.libraries.barcode

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.widget.ImageView
import com.google.zxing.BarcodeFormat

/**
 * Encodes [content] with [BarcodeEncoder]; the modules that are not set get [pixelWhite] (the encoder
 * leaves them transparent). Null when the content cannot be encoded in [format].
 */
fun generateBitmap(content: String, width: Int, height: Int, pixelWhite: Int, format: BarcodeFormat): Bitmap? {
    val bitmap = BarcodeEncoder.encode(content, format, width, height) ?: return null
    if (pixelWhite == Color.TRANSPARENT) return bitmap
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    for (i in pixels.indices) if (pixels[i] == Color.TRANSPARENT) pixels[i] = pixelWhite
    bitmap.setPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    return bitmap
}

/**
 * Shows [code] as a [type] barcode on white in this image, turned by [rotation] degrees. The code is
 * drawn at the view's size once laid out (a QR code square, others twice as wide as high before).
 * An empty code leaves the image as it is.
 */
fun ImageView.setBarcode(rotation: Int, type: BarcodeFormat, code: String?) {
    if (code.isNullOrEmpty()) return
    val sideways = rotation % 180 != 0
    val width = (if (sideways) height else width).takeIf { it > 0 } ?: 600
    val height = (if (sideways) this.width else height).takeIf { it > 0 }
        ?: if (type == BarcodeFormat.QR_CODE) width else width / 2
    val bitmap = generateBitmap(code, width, height, Color.WHITE, type) ?: return
    setImageBitmap(
        if (rotation == 0) bitmap
        else Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(rotation.toFloat()) }, true)
    )
}

fun setBarcode(rotation: Int, imageView: ImageView, type: BarcodeFormat, code: String?) =
    imageView.setBarcode(rotation, type, code)

fun generateBarcodeImage(rotation: Int, imageView: ImageView, type: BarcodeFormat, code: String?) =
    imageView.setBarcode(rotation, type, code)

fun ImageView.generateBarcode(code: String, type: BarcodeFormat, rotation: Int) = setBarcode(rotation, type, code)
