/*
 * Runs one of several unrelated actions, chosen by an integer kind, on objects passed in as
 * untyped fields, so a single Runnable type can be posted to executors, handlers or views for each
 * of them. The constructors only store values, and run() casts owner, payload and extra to the
 * types its branch expects, so a caller must pair each kind with matching objects or the cast
 * throws ClassCastException. The branches cover choosing between two runnables by a surface
 * processor's release state, finishing a WorkManager worker, posting a list update, starting
 * CameraX previews, forwarding ExoPlayer events to listeners and forwarding a Play Services task's
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.camera.core.processing

import android.util.DisplayMetrics
import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.room.QueryInterceptorDatabase
import androidx.work.impl.Processor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.model.generationalId
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.databinding.ActivityServicesBinding
import com.dalvenix.features.services.list.BaseServicesListActivity
import com.dalvenix.libraries.camera.ImageCaptureFragment
import com.dalvenix.libraries.camera.VideoCaptureFragment
import com.dalvenix.libraries.camera.VideoCaptureFragmentWithLastFrameExtraction
import com.dalvenix.libraries.core.Logger
import androidx.constraintlayout.motion.widget.GroupTitleUpdater
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.TaskResultForwarder
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlin.collections.builders.ListBuilder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.work.Logger as androidxWorkLogger

/**
 * Runnable whose action is chosen by [kind]; [owner], [payload] and [extra] hold the values
 * that action works on.
 */
class TaskRunnable : Runnable {

    /**
     * Fixes kind at 2, stores the Preference upsert statement as payload and the given argument
     * list as extra; run() on kind 2 throws.
     */
    constructor(owner: QueryInterceptorDatabase, inputArguments: ListBuilder<*>) {
        this.kind = 2
        this.owner = owner
        this.payload = "INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (@key, @long_value)"
        this.extra = inputArguments
    }

    /**
     * General constructor; nothing is checked here, so mismatched types surface only when run()
     * reaches its casts.
     */
    constructor(owner: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }

    /**
     * Selects the branch in run(); 0 to 11 have their own branches and every other value, negative
     * ones included, takes the else branch.
     */
    @JvmField
    val kind: Int

    /**
     * The object the chosen action is performed on or reads state from; it is cast differently in
     * every branch.
     */
    @JvmField
    val owner: Any?

    @JvmField
    val payload: Any?

    @JvmField
    val extra: Any?

    override fun run() {
        // Each branch reads the three fields afresh on every call, so one instance can be run more
        // than once.
        when (kind) {
            0 -> {
                // Runs payload when the processor is already released and extra otherwise, so
                // exactly one of the two runnables runs per call.
                if ((owner as DefaultSurfaceProcessor).mIsReleased) {
                    (payload as Runnable).run()
                } else {
                    (extra as Runnable).run()
                }
            }

            // The future returned by this call is not kept, so completion and failure are handled
            // only inside the node.
            1 -> {
                (owner as SurfaceProcessorNode).createSurfaceOutputFuture(payload as SurfaceEdge, extra as Map.Entry<SurfaceProcessorNode.OutConfig, SurfaceEdge>)
            }

            2 -> {
                // This path has no implementation and always fails.
                throw NullPointerException()
            }

            3 -> {
                val i = owner as Processor
                val future = payload as Future<Boolean?>
                val workerWrapper = extra as WorkerWrapper
                // Looked up once so the log line and listeners use the processor's tag.
                val TAG = Processor.TAG
                // Stays true when the result cannot be obtained.
                var anEnabled = true
                try {
                    anEnabled = future.get()!!
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Cleanup and listener notification happen under the processor's lock, so
                // listeners are called while mLock is held.
                synchronized(i.mLock) {
                    val generation = workerWrapper.workSpec.generationalId()
                    val id = generation.workSpecId
                    val wrapper = i.getWorkerWrapperUnsafe(id)
                    // Identity check: if the id now maps to a different wrapper, that newer
                    // wrapper is left in place and only this one's entry is removed.
                    if (wrapper === workerWrapper) {
                        i.cleanUpWorkerUnsafe(id)
                    }
                    // The reschedule flag logged here is the same value passed to every outer
                    // listener below.
                    androidxWorkLogger.get().debug(TAG, i.javaClass.simpleName + " " + id + " executed; reschedule = " + anEnabled)
                    for (listener in i.mOuterListeners) {
                        listener.onExecuted(generation, anEnabled)
                    }
                }
            }

            // Kind 4 builds the title updater now but runs it later on the list's UI thread via
            // View.post.
            4 -> {
                val binding = owner as ActivityServicesBinding
                val context = extra as BaseServicesListActivity
                val runnable = GroupTitleUpdater(12, payload as ServiceUiModel.GroupTitle, context)
                binding.servicesList.post(runnable)
            }

            // Kinds 5, 6 and 7 share the same preview setup and differ only in which use cases
            // they bind after unbindAll.
            5 -> {
                val imageCaptureFragment = owner as ImageCaptureFragment
                val cameraProviderFuture = payload as ListenableFuture<ProcessCameraProvider>
                val viewFinder = extra as PreviewView
                // get() blocks until the provider future completes; an interrupt or a failed
                // future is logged and the branch returns before any preview is built.
                try {
                    imageCaptureFragment.cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                } catch (e: ExecutionException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                }
                // Real metrics give the full display size, so the ratio below reflects the whole
                // screen rather than the app window.
                val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                // Dividing the longer side by the shorter keeps the ratio at least 1 in either
                // orientation, e.g. 2400 by 1080 gives about 2.22 both ways.
                val previewRatio = max(width, height).toDouble() / min(width, height)
                // Picks whichever standard ratio is closer: 2.22 is 0.44 from 16:9 and 0.89 from
                // 4:3, so 16:9; a 2048 by 1536 screen gives 1.33 and 4:3, and an exact tie also
                // gives 4:3.
                val screenAspectRatio = if (abs(previewRatio - 4.0f.toDouble() / 3.0f) <= abs(previewRatio - 16.0f.toDouble() / 9.0f)) {
                    AspectRatio.RATIO_4_3
                } else {
                    AspectRatio.RATIO_16_9
                }
                val rotation = viewFinder.display.rotation
                // Re-reads the fragment property rather than the local get() result, logging and
                // returning if it is null.
                val cameraProvider = imageCaptureFragment.cameraProvider ?: run {
                    Logger.logException(IllegalStateException("Camera provider is null."))
                    return
                }
                val builder = Preview.Builder().also {
                    it.setTargetAspectRatio(screenAspectRatio)
                    it.setTargetRotation(rotation)
                }
                // Connecting the surface provider lets the view supply the surface the preview
                // draws into.
                val preview = builder.build().apply { this.setSurfaceProvider(viewFinder.surfaceProvider) }
                imageCaptureFragment.preview = preview

                try {
                    // Unbinding first releases any use cases bound earlier, so rebinding on a
                    // repeat run starts clean; any binding error is logged, not rethrown.
                    cameraProvider.unbindAll()
                    imageCaptureFragment.bindUseCases(cameraProvider, screenAspectRatio, rotation)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }

            6 -> {
                val videoCaptureFragment = owner as VideoCaptureFragment
                val cameraProviderFuture = payload as ListenableFuture<ProcessCameraProvider>
                val viewFinder = extra as PreviewView
                try {
                    videoCaptureFragment.cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                } catch (e: ExecutionException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                }
                val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                val previewRatio = max(width, height).toDouble() / min(width, height)
                val screenAspectRatio = if (abs(previewRatio - 4.0f.toDouble() / 3.0f) <= abs(previewRatio - 16.0f.toDouble() / 9.0f)) {
                    AspectRatio.RATIO_4_3
                } else {
                    AspectRatio.RATIO_16_9
                }
                val rotation = viewFinder.display.rotation
                val cameraProvider = videoCaptureFragment.cameraProvider ?: run {
                    Logger.logException(IllegalStateException("Camera provider is null."))
                    return
                }
                val builder = Preview.Builder().also {
                    it.setTargetAspectRatio(screenAspectRatio)
                    it.setTargetRotation(rotation)
                }
                val preview = builder.build().apply { this.setSurfaceProvider(viewFinder.surfaceProvider) }
                videoCaptureFragment.preview = preview
                try {
                    cameraProvider.unbindAll()
                    // Binds only the preview to the back camera under the fragment's view
                    // lifecycle owner, so CameraX stops the camera when that view lifecycle is
                    // destroyed.
                    videoCaptureFragment.camera = cameraProvider.bindToLifecycle(videoCaptureFragment.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, videoCaptureFragment.preview)
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }

            7 -> {
                val videoCaptureFragment = owner as VideoCaptureFragmentWithLastFrameExtraction
                val cameraProviderFuture = payload as ListenableFuture<ProcessCameraProvider>
                val viewFinder = extra as PreviewView
                try {
                    videoCaptureFragment.cameraProvider = cameraProviderFuture.get()
                } catch (e: InterruptedException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                } catch (e: ExecutionException) {
                    Logger.logExceptionWithMessage(e, "Error starting camera")
                    return
                }
                val metrics = DisplayMetrics().also { viewFinder.display.getRealMetrics(it) }
                val width = metrics.widthPixels
                val height = metrics.heightPixels
                val previewRatio = max(width, height).toDouble() / min(width, height)
                val screenAspectRatio = if (abs(previewRatio - 4.0f.toDouble() / 3.0f) <= abs(previewRatio - 16.0f.toDouble() / 9.0f)) {
                    AspectRatio.RATIO_4_3
                } else {
                    AspectRatio.RATIO_16_9
                }
                val rotation = viewFinder.display.rotation
                val cameraProvider = videoCaptureFragment.cameraProvider ?: run {
                    Logger.logException(IllegalStateException("Camera provider is null."))
                    return
                }
                val builder = Preview.Builder().also {
                    it.setTargetAspectRatio(screenAspectRatio)
                    it.setTargetRotation(rotation)
                }
                val preview = builder.build().apply { this.setSurfaceProvider(viewFinder.surfaceProvider) }
                videoCaptureFragment.preview = preview

                try {
                    cameraProvider.unbindAll()
                    // Recording starts right after the video capture use case is bound; a failure
                    // in either step is logged and skips the rest.
                    videoCaptureFragment.bindVideoCapture(cameraProvider)
                    videoCaptureFragment.startRecording()
                } catch (e: Exception) {
                    Logger.logException(e)
                }
            }

            8 -> {
                val eventDispatcher = owner as AudioRendererEventListener.EventDispatcher
                val listener = eventDispatcher.listener
                // The dispatcher must hold a listener; a null one throws at the !! before the
                // event is delivered.
                listener!!.onAudioInputFormatChanged(payload as Format, extra as DecoderReuseEvaluation?)
            }

            9 -> {
                val eventDispatcher = owner as DrmSessionEventListener.EventDispatcher
                // Window index and period id are read from the dispatcher when the runnable runs,
                // then handed to the listener stored in payload.
                val windowIndex = eventDispatcher.windowIndex
                val mediaPeriodId = eventDispatcher.mediaPeriodId
                (payload as DrmSessionEventListener).onDrmSessionManagerError(windowIndex, mediaPeriodId, extra as Exception)
            }

            10 -> {
                // Same dispatch pattern as kind 9, delivering a downstream format change with the
                // load data in extra.
                val eventDispatcher = owner as MediaSourceEventListener.EventDispatcher
                val windowIndex = eventDispatcher.windowIndex
                val mediaPeriodId = eventDispatcher.mediaPeriodId
                (payload as MediaSourceEventListener).onDownstreamFormatChanged(windowIndex, mediaPeriodId, extra as MediaLoadData)
            }

            11 -> {
                val eventDispatcher = owner as VideoRendererEventListener.EventDispatcher
                val listener = eventDispatcher.listener
                // Same as kind 8 but for video input format changes; the reuse evaluation may be
                // null.
                listener!!.onVideoInputFormatChanged(payload as Format, extra as DecoderReuseEvaluation?)
            }

            else -> {
                // The else branch runs a callable that produces a task and links its outcome to
                // the completion source in extra.
                val task = owner as Callable<Task<Void>>
                val executor = payload as Executor
                val tcs = extra as TaskCompletionSource<Void>
                try {
                    // The forwarder runs on the given executor when the produced task finishes,
                    // passing its outcome on to the completion source.
                    task.call().continueWith(executor, TaskResultForwarder(1, tcs))
                } catch (ex: Exception) {
                    // An exception thrown by call() itself fails the completion source right away,
                    // so anything waiting on it still completes.
                    tcs.setException(ex)
                }
            }
        }
    }
}
