// Stand-in for LightCompressor's storage configurations (see ../VideoCompressor.kt): where an output video is
// written. CacheStorageConfiguration (src/main/java) is the other one.
package com.lanranix.lightcompressorlibrary.config

import android.content.Context
import java.io.File

interface StorageConfiguration {
    fun createCacheFile(context: Context, file: File, fileName: String, overwrite: Boolean): File
}

/** Writes into the app's own files folder, under the given name. */
class AppSpecificStorageConfiguration : StorageConfiguration {
    override fun createCacheFile(context: Context, file: File, fileName: String, overwrite: Boolean): File =
        File(context.filesDir, fileName).also { if (overwrite) it.delete() }
}
