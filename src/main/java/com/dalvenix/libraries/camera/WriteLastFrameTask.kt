/*
 * Encodes the bitmap as PNG in memory and writes the bytes to file, replacing its content; a null
 * bitmap leaves file empty.
 */
package com.dalvenix.libraries.camera

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

internal class WriteLastFrameTask(
    private val bitmap: Bitmap?,
    private val file: File
) : Runnable {
    override fun run() {
        val outputStream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val byteArray = outputStream.toByteArray()
        val fileOutputStream = FileOutputStream(file)
        // use closes the stream even if write throws.
        fileOutputStream.use {
            it.write(byteArray)
            it.flush()
            it.close()
        }
    }
}
