/*
 * Builds manager.outputFile from the recorded temp files and keeps the tail end of the footage.
 * The active temp file, chosen by firstTempActive, is read first. When that clip is short it is
 * appended behind the other temp file's clip, and the end of the result is trimmed with
 * VideoManager.writeTrimmedClip.
 */
package com.dalvenix.libraries.camera

import com.dalvenix.libraries.core.extensions.isEmpty
import kotlin.io.copyTo
import org.mp4parser.muxer.tracks.AppendTrack

internal class ProcessVideoTask(private val manager: VideoManager) :
    Runnable {

    override fun run() {
        val tempFile = when (manager.firstTempActive) {
            true -> manager.firstTempFile
            false -> manager.secondTempFile
        }.takeIf {
            !it.isEmpty()
        } ?: return
        val inputVideoTrack = VideoManager.findVideoTrack(manager, tempFile) ?: return
        // Example: with a duration/100000.0 of 2, which is below 3, and a non-empty other file, a
        // combined value of 5 gives start 2 and end 5; a lone short clip is copied whole.
        if (inputVideoTrack.duration / 100000.0 < 3) {
            val mergeFile = when (manager.firstTempActive) {
                true -> manager.secondTempFile
                false -> manager.firstTempFile
            }
            when {
                !mergeFile.isEmpty() -> {
                    val mergeVideoTrack = VideoManager.findVideoTrack(manager, mergeFile) ?: return
                    val appendVideoTracks = AppendTrack(mergeVideoTrack, inputVideoTrack)
                    VideoManager.writeTrimmedClip(
                        manager = manager,
                        clippingTrack = appendVideoTracks,
                        start = (appendVideoTracks.duration / 100000.0) - 3,
                        end = appendVideoTracks.duration / 100000.0,
                        output = manager.outputFile
                    )
                }
                else -> tempFile.copyTo(manager.outputFile)
            }
        } else {
            VideoManager.writeTrimmedClip(
                manager = manager,
                clippingTrack = inputVideoTrack,
                start = (inputVideoTrack.duration / 100000.0) - 3,
                end = inputVideoTrack.duration / 100000.0,
                output = manager.outputFile
            )
        }
    }
}
