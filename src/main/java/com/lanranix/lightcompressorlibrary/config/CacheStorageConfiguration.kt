/*
 * Creates a temporary file named after the given file's base name and extension.
 */
package com.lanranix.lightcompressorlibrary.config

import android.content.Context
import java.io.File

class CacheStorageConfiguration : StorageConfiguration {
    override fun createCacheFile(
        context: Context,
        file: File,
        fileName: String,
        overwrite: Boolean
    ): File {
        val nameWithoutExtension = file.nameWithoutExtension
        // An extensionless name gives an empty suffix; clip.mp4 gives ".mp4".
        val suffix = if (file.extension.isEmpty()) "" else ".${file.extension}"
        // The file goes in the default temp directory; base names under three characters throw
        // IllegalArgumentException.
        return File.createTempFile(nameWithoutExtension, suffix)
    }
}
