/*
 * Shrinks a video file in place by handing it to the external compressor library and suspending
 * until one of the listener callbacks resumes the coroutine. The compressed output goes to a
 * randomly named file in the app's files directory. On success it is copied over the input and
 * then deleted; on failure or cancellation the outcome is only logged. Cancelling the calling
 * coroutine forwards to the library's cancel.
 */
package com.dalvenix.features.profileverification

import android.content.Context
import android.net.Uri
import com.lanranix.lightcompressorlibrary.CompressionListener
import com.lanranix.lightcompressorlibrary.config.AppSpecificStorageConfiguration
import com.lanranix.lightcompressorlibrary.config.Configuration
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.isEmpty
import java.io.File
import java.util.UUID
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object VideoCompressor {
	/**
	 * Compresses the video and replaces [file] with the compressed output.
	 * Failures and cancellations are logged and leave [file] unchanged.
	 */
	suspend fun compress(file: File, context: Context) {
		suspendCancellableCoroutine<Unit> { continuation ->
			if (file.isEmpty()) {
				continuation.resume(Unit)
				return@suspendCancellableCoroutine
			}

			val outputFile = File(context.filesDir, "${UUID.randomUUID()}.mp4")

			continuation.invokeOnCancellation {
				com.lanranix.lightcompressorlibrary.VideoCompressor.cancel()
			}

			com.lanranix.lightcompressorlibrary.VideoCompressor.start(
				context = context,
				uris = listOf(Uri.fromFile(file)),
				configureWith = Configuration(
					listOf(outputFile.name)
				),
				appSpecificStorageConfiguration = AppSpecificStorageConfiguration(),
				listener = object : CompressionListener {
					override fun onProgress(index: Int, percent: Float) {

					}

					override fun onStart(index: Int) {

					}

					override fun onSuccess(index: Int, size: Long, path: String?) {
						try {
							// A failed copy is only logged, and the temporary output is still
							// deleted and the coroutine still resumes.
							outputFile.copyTo(file, overwrite = true)
						} catch (e: Exception) {
							Logger.logException(e)
						}
						outputFile.delete()
						continuation.resume(Unit)
					}

					override fun onFailure(index: Int, failureMessage: String) {
						Logger.logException(
							Exception("Video compression failed: $failureMessage")
						)
						continuation.resume(Unit)
					}

					override fun onCancelled(index: Int) {
						Logger.logException(Exception("Video compression cancelled."))
						continuation.resume(Unit)
					}
				},
			)
		}
	}
}
