/*
 * Saves a bitmap as JPEG at full quality into a stream the caller supplies, and logs any failure
 * instead of throwing it.
 */
package com.dalvenix.libraries.core.extensions

import android.graphics.Bitmap
import com.dalvenix.libraries.core.Logger
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Writes the bitmap as JPEG into [stream] and closes it; returns whether it succeeded.
 */
fun saveBitmapToStream(bitmap: Bitmap, stream: OutputStream?): Boolean {
    // A null stream is logged and reported as false before any compression is done.
    val output = stream ?: run {
        Logger.logException(Exception("Error opening output stream while saving image"))
        return false
    }

    // The whole JPEG is first built in memory and then copied to the output in 1024-byte chunks;
    // use closes the output even when compressing or copying throws, and runCatching turns that
    // throw into false.
    return runCatching {
        output.use { out ->
            ByteArrayOutputStream().apply {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
            }.toByteArray().let { byteData ->
                ByteArrayInputStream(byteData).use { it.copyTo(out, 1024) }
            }
        }
    }.onFailure {
        Logger.logException(it)
    }.isSuccess
}
