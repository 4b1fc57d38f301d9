package com.dalvenix.libraries.barcode

import android.graphics.Bitmap
import android.graphics.Color
import com.dalvenix.libraries.core.Logger
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import java.util.EnumMap
import kotlin.text.Charsets

object BarcodeEncoder {

    /**
     * Create a barcode bitmap of the specified type using ZXing.
     *
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param img_width The width (in pixels) to generate the barcode at
     * @param img_height The height (in pixels) to generate the barcode at
     * @return The Bitmap representation of the barcode, or null if something goes wrong.
     */
    fun encode(
        contents: String,
        format: BarcodeFormat,
        img_width: Int,
        img_height: Int
    ): Bitmap? {

        val hintMap = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // Only QR codes drop the quiet zone. Other formats keep the writer's default margin.
        if (format == BarcodeFormat.QR_CODE) {
            hintMap[EncodeHintType.MARGIN] = 0
        }
        // UTF-8 lets non-ASCII content be encoded.
        hintMap[EncodeHintType.CHARACTER_SET] = Charsets.UTF_8

        var bitMatrix: BitMatrix
        try {
            bitMatrix = MultiFormatWriter().encode(
                contents,
                format,
                img_width,
                img_height, hintMap
            )
        } catch (e: WriterException) {
            Logger.logException(e)
            return null
        } catch (e: java.lang.IllegalArgumentException) {
            Logger.logException(WriterException(e))
            return null
        }

        // The bitmap uses the matrix size, which can differ from the requested width and height.
        val bitMatrixWidth = bitMatrix.width
        val bitMatrixHeight = bitMatrix.height
        // One int per pixel. For example, 700x1600 gives 1,120,000 entries, about 4.5 MB.
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)

        for (y in 0 until bitMatrixHeight) {
            val offset: Int = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                // Set modules are opaque black. Unset modules become fully transparent.
                pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.TRANSPARENT
            }
        }

        val bitmap = Bitmap.createBitmap(
            bitMatrixWidth,
            bitMatrixHeight,
            Bitmap.Config.ARGB_8888
        )
        // The stride equals the width because the rows are packed back to back in the array.
        bitmap.setPixels(
            pixels,
            0,
            bitMatrixWidth,
            0,
            0,
            bitMatrixWidth,
            bitMatrixHeight
        )
        return bitmap
    }
}
