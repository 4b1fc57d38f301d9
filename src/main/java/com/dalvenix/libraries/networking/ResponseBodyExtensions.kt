/*
 * Copies an OkHttp response body into a named file in the app's external files directory and
 * returns it, or null if reading or writing throws an IOException.
 */
package com.dalvenix.libraries.networking

import android.content.Context
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

fun ResponseBody.saveToFile(context: Context, fileName: String): File? {
    val externalFileDir = context.getExternalFilesDir(null)
    val file = File(externalFileDir, fileName)

    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    return try {
        // Open a stream to read the byte content
        inputStream = byteStream()
        outputStream = FileOutputStream(file)

        val buffer = ByteArray(4096)
        var bytesRead: Int

        // read returns -1 at end of stream, which ends the loop; writing only bytesRead bytes
        // means a final 100-byte chunk writes 100 bytes, not 4096.
        while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
            outputStream.write(buffer, 0, bytesRead)
        }

        file
    } catch (e: IOException) {
        null
    } finally {
        // Runs on success and failure; the null checks cover a failure before a stream was opened.
        inputStream?.close()
        outputStream?.close()
    }
}
