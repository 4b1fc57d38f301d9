// Stand-in for Huawei's ML SDK frame (com.huawei.hms.mlsdk.common; not served by any registry): an image
// from a camera frame or a file, held as the luminance that ZXing (served) decodes.
package com.huawei.hms.mlsdk.common

import android.content.Context
import android.graphics.BitmapFactory
import android.media.Image
import android.net.Uri
import com.google.zxing.LuminanceSource
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import java.io.IOException

class MLFrame private constructor(val luminanceSource: LuminanceSource) {

    companion object {
        /**
         * Takes the Y plane of a YUV_420_888 frame (a JPEG frame is decoded as a bitmap), turned by
         * rotation quarter turns clockwise so that the code stands upright.
         */
        @JvmStatic
        fun fromMediaImage(image: Image, rotation: Int): MLFrame {
            val plane = image.planes[0]
            if (image.planes.size == 1) {
                val bytes = ByteArray(plane.buffer.remaining()).also { plane.buffer.get(it) }
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    ?: throw IllegalArgumentException("Unreadable frame")
                return fromPixels(bitmap.width, bitmap.height, IntArray(bitmap.width * bitmap.height).also {
                    bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                })
            }
            var width = image.width
            var height = image.height
            var luma = ByteArray(width * height)
            val buffer = plane.buffer
            for (row in 0 until height) {
                for (column in 0 until width) {
                    luma[row * width + column] = buffer.get(row * plane.rowStride + column * plane.pixelStride)
                }
            }
            repeat(rotation and 3) {
                val turned = ByteArray(luma.size)
                for (row in 0 until height) {
                    for (column in 0 until width) {
                        turned[column * height + (height - 1 - row)] = luma[row * width + column]
                    }
                }
                luma = turned
                width = height.also { height = width }
            }
            return MLFrame(PlanarYUVLuminanceSource(luma, width, height, 0, 0, width, height, false))
        }

        /** Reads an image (for example one picked from the gallery); IOException when it can't be read. */
        @JvmStatic
        fun fromFilePath(context: Context, uri: Uri): MLFrame {
            val bitmap = context.contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream)
                ?: throw IOException("Cannot read an image from $uri")
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return fromPixels(bitmap.width, bitmap.height, pixels)
        }

        private fun fromPixels(width: Int, height: Int, pixels: IntArray) =
            MLFrame(RGBLuminanceSource(width, height, pixels))
    }
}
