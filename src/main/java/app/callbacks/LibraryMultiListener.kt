// The callbacks of MultiListener that are copies of the libraries' own lambdas (CameraX's futures and executors,
// ExoPlayer's audio sink and FLAC seeker, datatransport's uploader and stores): they reach those classes' private,
// protected and minified members, so they are left out of the build beside the libraries they copy (README);
// MultiListener keeps the rest.
package app.callbacks

import android.os.Looper
import android.os.SystemClock
import androidx.camera.camera2.internal.compat.workaround.WaitForRepeatingRequestStart
import androidx.camera.core.CameraX
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.g
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.audio.AudioCapabilities
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.google.common.util.concurrent.ListenableFuture

/**
 * Each callback casts target to the one type it needs, and kind picks the branch in
 * attachCompleter and execute. Pairing a kind with a target of another type fails with a
 * ClassCastException at that cast.
 */
class LibraryMultiListener(@JvmField val target: Any, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    AsyncFunction<Void?, Void?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AudioCapabilitiesReceiver.Listener,
    BinarySearchSeeker.SeekTimestampConverter {

    /**
     * Maps a time in microseconds to a FLAC sample index by multiplying before dividing, then
     * clamping the result to the range 0 to totalSamples - 1. For example, 2,500,000 µs at 44,100
     * Hz gives 110,250, which clamps to 99,999 if the stream holds 100,000 samples.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        target as FlacStreamMetadata
        return Util.constrainValue(timeUs * target.sampleRate / 1000000L, 0L, target.totalSamples - 1L)
    }

    /**
     * The returned string serves only as the future's description. Kinds 1 and 2 expect the target
     * types cast below, and every other kind treats target as a ListenableFuture.
     */
    override fun attachCompleter(compojo: CallbackToFutureAdapter.Completer<Any?>): Any? = when (kind) {
        1 -> {
            target as WaitForRepeatingRequestStart
            target.d = compojo
            "WaitForRepeatingRequestStart[$target]"
        }

        2 -> {
            val observable = target as LiveDataObservable<*>
            CameraXExecutors.d().execute(g(4, observable, compojo))
            // The uptime stamp makes each fetch's description differ from earlier ones for the
            // same observable.
            observable.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
        }

        else -> {
            val directExecutor = CameraXExecutors.a()
            target as ListenableFuture<*>
            Futures.i(
                false,
                target,
                compojo,
                directExecutor
            )
            "nonCancellationPropagating[$target]"
        }
    }

    /**
     * Nothing changes when the new capabilities equal what A() returns. Otherwise w takes the new
     * value, and r is called only when it is set.
     */
    override fun onAudioCapabilitiesChanged(capabilities: AudioCapabilities) {
        target as DefaultAudioSink
        Assertions.d(target.f0 == Looper.myLooper())
        if (!capabilities.equals(target.A())) {
            target.w = capabilities
            target.r?.f()
        }
    }

    /**
     * Kinds 22 and 23 return the store call's own result. Kind 24 and the default branch return
     * null.
     */
    override fun execute(): Any? = when (kind) {
        22 -> {
            (target as ClientHealthMetricsStore).e()
        }

        23 -> {
            (target as EventStore).d()
        }

        24 -> {
            (target as Uploader).i.a()
            null
        }

        else -> {
            target as WorkInitializer
            // Each element of b.T() is cast to TransportContext and passed to c.a with 1, so an
            // element of another type stops the loop with a ClassCastException.
            for (transportContext in target.b.T()) {
                target.c.a(transportContext as TransportContext, 1)
            }
            null
        }
    }

    /**
     * input is ignored, and the result is CameraX's j as it stands.
     */
    override fun apply(input: Void?): ListenableFuture<Void?> = (target as CameraX).j
}
