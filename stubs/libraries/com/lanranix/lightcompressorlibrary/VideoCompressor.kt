// Stand-in for LightCompressor's VideoCompressor (no registry serves the library, whose config/ and utils/ parts
// are in src/main/java/com/lanranix): only the members the app calls. There is no codec to re-encode with here, so
// each video is rewritten by mp4parser (its tracks read and muxed into a fresh MP4) into the file that the storage
// configuration names, with progress by bytes written and success, failure or cancellation told to the listener.
package com.lanranix.lightcompressorlibrary

import android.content.Context
import android.net.Uri
import com.lanranix.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.lanranix.lightcompressorlibrary.config.Configuration
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator

interface CompressionListener {
    fun onStart(index: Int)
    fun onSuccess(index: Int, size: Long, path: String?)
    fun onFailure(index: Int, failureMessage: String)
    fun onProgress(index: Int, percent: Float)
    fun onCancelled(index: Int)
}

object VideoCompressor {
    private var job: Job? = null

    fun start(
        context: Context,
        uris: List<Uri>,
        configureWith: Configuration,
        appSpecificStorageConfiguration: AppSpecificStorageConfiguration,
        listener: CompressionListener,
    ) {
        job = CoroutineScope(Dispatchers.IO).launch {
            uris.forEachIndexed { index, uri ->
                listener.onStart(index)
                try {
                    val input = File(requireNotNull(uri.path))
                    val output = appSpecificStorageConfiguration.createCacheFile(context, input, configureWith.videoNames[index], true)
                    val container = DefaultMp4Builder().build(MovieCreator.build(input.path))
                    val total = container.boxes.sumOf { it.size }.coerceAtLeast(1)
                    var written = 0L
                    FileOutputStream(output).channel.use { out ->
                        container.writeContainer(object : WritableByteChannel by out {
                            override fun write(src: ByteBuffer): Int = out.write(src).also {
                                this@launch.ensureActive()
                                written += it
                                listener.onProgress(index, 100f * written / total)
                            }
                        })
                    }
                    listener.onSuccess(index, output.length(), output.path)
                } catch (e: CancellationException) {
                    listener.onCancelled(index)
                    return@launch
                } catch (e: Exception) {
                    listener.onFailure(index, e.message ?: e.toString())
                }
            }
        }
    }

    fun cancel() {
        job?.cancel()
    }
}
