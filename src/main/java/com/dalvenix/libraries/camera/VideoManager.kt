/*
 * Owns an output MP4 and two temp MP4 files under filesDir, plus the mp4parser helpers that read
 * and trim them. Construction deletes and recreates all three files empty, so earlier files with
 * the same names are lost. firstTempActive marks the current temp file and is flipped by
 * LastFrameRecordingListener. ProcessVideoTask calls findVideoTrack to load a video track and
 * writeTrimmedClip to write a clipped copy.
 */
package com.dalvenix.libraries.camera

import android.content.Context
import com.dalvenix.libraries.core.Logger
import java.io.File
import java.io.RandomAccessFile
import java.util.Arrays
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.Track
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.container.mp4.MovieCreator
import org.mp4parser.muxer.tracks.ClippedTrack

class VideoManager(context: Context, fileName: String) {
    private val outputFileName = fileName
    private val temp1Name = "temp_1_$fileName"
    private val temp2Name = "temp_2_$fileName"
    var firstTempActive = true
    val outputFile = File(context.filesDir, outputFileName).apply {
        delete()
        createNewFile()
    }
    val firstTempFile = File(context.filesDir, temp1Name).apply {
        delete()
        createNewFile()
    }
    val secondTempFile = File(context.filesDir, temp2Name).apply {
        delete()
        createNewFile()
    }

    companion object {
        fun findVideoTrack(manager: VideoManager, videoFile: File): Track? {
            return try {
                val movie = MovieCreator.build(videoFile.path)

                // "vide" is the MP4 handler type of video tracks; first throws when no track
                // matches, and the catch turns that into null like any parse failure.
                movie.tracks.first { it.handler == "vide" }
            } catch (throwable: Throwable) {
                Logger.logException(throwable)
                null
            }
        }

        fun writeTrimmedClip(
            manager: VideoManager,
            clippingTrack: Track,
            start: Double,
            end: Double,
            output: File
        ) {
            // The window widens to sync samples: start moves back to the sync at or before it, and
            // end moves forward to the next one, or to the last sync if none follows.
            val startSync = findSyncSampleTime(clippingTrack, start, false)
            val endSync = findSyncSampleTime(clippingTrack, end, true)
            val samples = clippingTrack.sampleDurations.size
            var startSample = -1L
            var endSample = -1L
            var lastPosition = -1.0
            var position = 0.0
            var sampleIndex = 0L
            // startSample ends as the last index whose start time is at most startSync, endSample
            // as the last whose start time is at least endSync, and each stays -1 if no index
            // qualifies. Example: with timescale 10, every duration 5 and startSync 1.0, positions
            // are 0, 0.5, 1.0, so startSample is 2.
            for (i in 0 until samples) {
                val delta = clippingTrack.sampleDurations[i]
                if (position > lastPosition && position <= startSync)
                    startSample = sampleIndex
                if (position > lastPosition && position >= endSync)
                    endSample = sampleIndex
                lastPosition = position
                position += delta.toDouble() / clippingTrack.trackMetaData.timescale
                sampleIndex++
            }
            val movie = Movie()
            movie.addTrack(ClippedTrack(clippingTrack, startSample, endSample))
            val mp4 = DefaultMp4Builder().build(movie)
            // The channel is closed in finally even if writeContainer throws.
            val channel = RandomAccessFile(output.path, "rw").channel
            try {
                mp4.writeContainer(channel)
            } finally {
                channel.close()
            }
        }

        // Time in seconds of the sync sample around [seconds]: the first one after it when [after]
        // is set, else the one before it; the last one if none follows.
        private fun findSyncSampleTime(track: Track, seconds: Double, after: Boolean): Double {
            val size = track.syncSamples.size
            val times = DoubleArray(size)
            var position = 0.0
            var sampleIndex = 0L
            for (delta in track.sampleDurations) {
                // Sample numbers start at 1 to match syncSamples, which binarySearch needs sorted
                // ascending; times[k] becomes the start time in seconds of the k-th sync sample.
                if (Arrays.binarySearch(track.syncSamples, ++sampleIndex) >= 0)
                    times[Arrays.binarySearch(track.syncSamples, sampleIndex)] = position
                position += delta.toDouble() / track.trackMetaData.timescale.toDouble()
            }
            // Example: with sync times 0, 2, 4 and seconds 3, the result is 4 when after is set
            // and 2 otherwise; seconds 5 gives 4 either way.
            var previous = 0.0
            for (time in times) {
                if (time > seconds) return if (after) time else previous
                previous = time
            }
            return times[times.size - 1]
        }
    }
}
