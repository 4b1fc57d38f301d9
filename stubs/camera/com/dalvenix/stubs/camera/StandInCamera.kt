// Stand-in for the device's camera, which the machines that run the app lack (Robolectric has no camera, and the
// Camera2 backend that DalvenixApplication names finds none): a CameraX backend with one back camera whose lens sees
// StandInCamera.scene, a picture that a test holds up to it. While the camera is open, every 200 ms of the device's
// clock each use case attached to it and active gets a frame of that picture, drawn at its own size (smaller where it
// doesn't fit) in the middle of a white 640x480 frame: ImageAnalysis gets YUV_420_888 frames through the reader that
// this backend gives it in place of the device's ImageReader. Other outputs (the preview's surface) get nothing.
// Tests install it with StandInCamera.install() in place of the Camera2 backend.
package com.dalvenix.stubs.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Range
import android.util.Rational
import android.util.Size
import android.view.Surface
import androidx.camera.core.CameraIdentifier
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.CameraXConfig
import androidx.camera.core.DynamicRange
import androidx.camera.core.ExposureState
import androidx.camera.core.FlashState
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.ImageReaderProxyProvider
import androidx.camera.core.ImmutableImageInfo
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.core.ZoomState
import androidx.camera.core.concurrent.CameraCoordinator
import androidx.camera.core.impl.AttachedSurfaceInfo
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraControlInternal
import androidx.camera.core.impl.CameraDeviceSurfaceManager
import androidx.camera.core.impl.CameraFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.CaptureConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ConstantObservable
import androidx.camera.core.impl.EncoderProfilesProvider
import androidx.camera.core.impl.ImageAnalysisConfig
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.Quirks
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.StreamSpec
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.SurfaceStreamSpecQueryResult
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.UseCaseConfigFactory
import androidx.camera.core.impl.utils.CameraOrientationUtil
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.ImmutableZoomState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.common.util.concurrent.ListenableFuture
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executor

object StandInCamera {
    /** What the lens sees; with none, a white wall. */
    @Volatile
    var scene: Bitmap? = null

    private const val ID = "0"
    private const val FRAME_INTERVAL_MS = 200L
    private val SIZE = Size(640, 480)

    /** The readers this camera writes frames into, by the surface that a use case's session names. */
    private val readers = ConcurrentHashMap<Surface, FrameReader>()

    private val config = CameraXConfig.Builder()
        .setCameraFactoryProvider { _, _, _, _, _, _ -> Factory() }
        .setDeviceSurfaceManagerProvider { _, _, _ -> SurfaceManager }
        .setUseCaseConfigFactoryProvider { ConfigFactory }
        .build()

    /** CameraX starts anew (as in a new process) with this camera as the device's, seeing nothing yet. */
    fun install() {
        ProcessCameraProvider.shutdown()
        ProcessCameraProvider.configureInstance(config)
        scene = null
    }

    private class Factory : CameraFactory {
        private val camera = StreamingCamera()
        private val coordinator = Coordinator()
        override fun getCamera(cameraId: String): CameraInternal = camera
        override fun getAvailableCameraIds(): Set<String> = setOf(ID)
        override fun getCameraCoordinator(): CameraCoordinator = coordinator
        /**
         * No camera manager here; the Camera2 backend returns its wrapper of the device's
         * CameraManager.
         */
        override fun getCameraManager(): Any? = null
        override fun getCameraPresenceSource() = ConstantObservable.withValue(listOf(CameraIdentifier.create(ID)))
        override fun onCameraIdsUpdated(cameraIds: List<String>) = Unit
    }

    /** One camera alone: there is no concurrent mode to coordinate. */
    private class Coordinator : CameraCoordinator {
        private var mode = CameraCoordinator.CAMERA_OPERATING_MODE_UNSPECIFIED
        override fun getConcurrentCameraSelectors(): List<List<CameraSelector>> = emptyList()
        override fun getActiveConcurrentCameraInfos(): List<CameraInfo> = emptyList()
        override fun setActiveConcurrentCameraInfos(cameraInfos: List<CameraInfo>) = Unit
        override fun getPairedConcurrentCameraId(cameraId: String): String? = null
        override fun getCameraOperatingMode() = mode
        override fun setCameraOperatingMode(cameraOperatingMode: Int) { mode = cameraOperatingMode }
        /**
         * Listeners are dropped, so a change of operating mode reaches nobody, while CameraX's
         * Camera2 coordinator notifies its listeners.
         */
        override fun addListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun removeListener(listener: CameraCoordinator.ConcurrentCameraModeListener) = Unit
        override fun shutdown() = Unit
        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    /** Every output gets the first size it accepts of the one the sensor gives. */
    private object SurfaceManager : CameraDeviceSurfaceManager {
        override fun transformSurfaceConfig(
            cameraMode: Int, cameraId: String, imageFormat: Int, size: Size, streamUseCase: StreamUseCase,
        ): SurfaceConfig = SurfaceConfig.create(SurfaceConfig.getConfigType(imageFormat), SurfaceConfig.ConfigSize.VGA)

        override fun getSuggestedStreamSpecs(
            cameraMode: Int, cameraId: String, existingSurfaces: List<AttachedSurfaceInfo>,
            newUseCaseConfigsSupportedSizeMap: Map<UseCaseConfig<*>, List<Size>>, isPreviewStabilizationOn: Boolean,
            hasVideoCapture: Boolean, isFeatureComboInvocation: Boolean, findMaxSupportedFrameRate: Boolean,
        ) = SurfaceStreamSpecQueryResult(
            newUseCaseConfigsSupportedSizeMap.mapValues { (_, sizes) -> StreamSpec.builder(sizes.firstOrNull() ?: SIZE).build() },
            emptyMap(),
            (1000 / FRAME_INTERVAL_MS).toInt(),
        )

        override fun onCamerasUpdated(cameraIds: List<String>) = Unit
    }

    /** The defaults a backend gives each use case; image analysis reads its frames from this camera's readers. */
    private object ConfigFactory : UseCaseConfigFactory {
        override fun getConfig(captureType: UseCaseConfigFactory.CaptureType, captureMode: Int): Config =
            MutableOptionsBundle.create().apply {
                insertOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, SessionConfig.Builder().build())
                // The unpackers copy none of a use case's options into the session or capture
                // requests, unlike Camera2's, which turn them into capture request settings.
                insertOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, SessionConfig.OptionUnpacker { _, _, _ -> })
                insertOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, CaptureConfig.Builder().build())
                insertOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, CaptureConfig.OptionUnpacker { _, _ -> })
                if (captureType == UseCaseConfigFactory.CaptureType.IMAGE_ANALYSIS) {
                    insertOption(
                        ImageAnalysisConfig.OPTION_IMAGE_READER_PROXY_PROVIDER,
                        ImageReaderProxyProvider { width, height, format, maxImages, _ -> FrameReader(width, height, format, maxImages) },
                    )
                }
            }
    }

    /** Opened by the first use cases attached, closed when the last is detached; streams while open. */
    private class StreamingCamera : CameraInternal {
        private val state = LiveDataObservable<CameraInternal.State>().apply { postValue(CameraInternal.State.CLOSED) }
        private val publicState = MutableLiveData(CameraState.create(CameraState.Type.CLOSED))
        private val attached = CopyOnWriteArraySet<UseCase>()
        private val active = CopyOnWriteArraySet<UseCase>()
        private val clock = Handler(Looper.getMainLooper())
        private val info = Info()
        private var open = false

        private val frame = object : Runnable {
            override fun run() {
                val picture = scene
                for (useCase in attached.filter { it in active }) {
                    for (surface in useCase.sessionConfig.surfaces) {
                        val output = surface.surface.takeIf { it.isDone }?.let { runCatching { it.get() }.getOrNull() }
                        output?.let(readers::get)?.write(picture)
                    }
                }
                clock.postDelayed(this, FRAME_INTERVAL_MS)
            }
        }

        override fun open() {
            if (open) return
            open = true
            state.postValue(CameraInternal.State.OPEN)
            publicState.postValue(CameraState.create(CameraState.Type.OPEN))
            clock.postDelayed(frame, FRAME_INTERVAL_MS)
        }

        override fun close() {
            if (!open) return
            open = false
            clock.removeCallbacks(frame)
            state.postValue(CameraInternal.State.CLOSED)
            publicState.postValue(CameraState.create(CameraState.Type.CLOSED))
        }

        override fun release(): ListenableFuture<Void> {
            clock.post { close() }
            return Futures.immediateFuture(null)
        }

        override fun getCameraState() = state

        override fun attachUseCases(useCases: Collection<UseCase>) {
            attached += useCases
            open()
        }

        override fun detachUseCases(useCases: Collection<UseCase>) {
            attached -= useCases.toSet()
            if (attached.isEmpty()) close()
        }

        /**
         * The empty control does nothing: zoom, focus, torch and exposure requests change nothing
         * here, unlike a device's camera control.
         */
        override fun getCameraControlInternal(): CameraControlInternal = CameraControlInternal.DEFAULT_EMPTY_INSTANCE
        override fun getCameraInfoInternal(): CameraInfoInternal = info
        override fun onUseCaseActive(useCase: UseCase) { active += useCase }
        override fun onUseCaseInactive(useCase: UseCase) { active -= useCase }
        /**
         * Updates and resets are ignored rather than rebuilding the session as Camera2 does; the
         * frame loop reads each use case's current session config on every tick instead.
         */
        override fun onUseCaseUpdated(useCase: UseCase) = Unit
        override fun onUseCaseReset(useCase: UseCase) = Unit

        /** A back camera whose sensor stands upright, with no flash, zoom, exposure control or high speed. */
        private inner class Info : CameraInfoInternal {
            override fun getCameraId() = ID
            override fun getLensFacing() = CameraSelector.LENS_FACING_BACK
            override fun getSensorRotationDegrees() = getSensorRotationDegrees(Surface.ROTATION_0)
            override fun getSensorRotationDegrees(relativeRotation: Int) =
                CameraOrientationUtil.getRelativeImageRotation(CameraOrientationUtil.surfaceRotationToDegrees(relativeRotation), 0, true)
            override fun hasFlashUnit() = false
            override fun getTorchState(): LiveData<Int> = MutableLiveData(TorchState.OFF)
            override fun getZoomState(): LiveData<ZoomState> = MutableLiveData(ImmutableZoomState.create(1f, 1f, 1f, 0f))
            override fun getExposureState(): ExposureState = object : ExposureState {
                override fun getExposureCompensationIndex() = 0
                override fun getExposureCompensationRange() = Range(0, 0)
                override fun getExposureCompensationStep(): Rational = Rational.ZERO
                override fun isExposureCompensationSupported() = false
            }
            override fun getCameraState(): LiveData<CameraState> = publicState
            override fun getImplementationType() = CameraInfo.IMPLEMENTATION_TYPE_FAKE
            /**
             * This object stands in for the characteristics, so a cast to CameraCharacteristics
             * fails, unlike Camera2, which returns the device's CameraCharacteristics.
             */
            override fun getCameraCharacteristics(): Any = this
            override fun getPhysicalCameraCharacteristics(physicalCameraId: String): Any? = null
            override fun addSessionCaptureCallback(executor: Executor, callback: CameraCaptureCallback) = Unit
            override fun removeSessionCaptureCallback(callback: CameraCaptureCallback) = Unit
            override fun getCameraQuirks() = Quirks(emptyList())
            override fun getEncoderProfilesProvider() = EncoderProfilesProvider.EMPTY
            override fun getTimebase() = Timebase.UPTIME
            override fun getSupportedOutputFormats() = setOf(ImageFormat.YUV_420_888, ImageFormat.PRIVATE)
            /**
             * One resolution, 640x480, whatever format is asked.
             */
            override fun getSupportedResolutions(format: Int) = listOf(SIZE)
            override fun getSupportedHighResolutions(format: Int) = emptyList<Size>()
            override fun getSupportedDynamicRanges() = setOf(DynamicRange.SDR)
            override fun isHighSpeedSupported() = false
            override fun getSupportedHighSpeedFrameRateRanges() = emptySet<Range<Int>>()
            override fun getSupportedHighSpeedFrameRateRangesFor(size: Size) = emptySet<Range<Int>>()
            override fun getSupportedHighSpeedResolutions() = emptyList<Size>()
            override fun getSupportedHighSpeedResolutionsFor(fpsRange: Range<Int>) = emptyList<Size>()
            override fun getSensorRect() = Rect(0, 0, SIZE.width, SIZE.height)
            override fun isPreviewStabilizationSupported() = false
            override fun isVideoStabilizationSupported() = false
        }
    }

    /**
     * The buffers between the sensor and image analysis: at most maxImages frames are queued or held at once, and a
     * frame that finds none free is dropped, as a camera's ImageReader drops it.
     */
    private class FrameReader(
        private val frameWidth: Int,
        private val frameHeight: Int,
        private val format: Int,
        private val maxImages: Int,
    ) : ImageReaderProxy {
        private val output = Surface()
        private val queue = ArrayDeque<Frame>()
        private var held = 0
        private var closed = false
        private var listener: Pair<ImageReaderProxy.OnImageAvailableListener, Executor>? = null

        init {
            readers[output] = this
        }

        fun write(picture: Bitmap?) {
            val frame = Frame(luminance(picture))
            val notify = synchronized(this) {
                if (closed || queue.size + held >= maxImages) return
                queue.addLast(frame)
                listener
            }
            notify?.let { (onAvailable, executor) -> executor.execute { onAvailable.onImageAvailable(this) } }
        }

        /** The picture centred on white, as luminance (ITU-R BT.601), at most its own size. */
        private fun luminance(picture: Bitmap?): ByteArray {
            val luma = ByteArray(frameWidth * frameHeight) { -1 }
            picture ?: return luma
            val scale = minOf(1f, frameWidth.toFloat() / picture.width, frameHeight.toFloat() / picture.height)
            val pixels = IntArray(picture.width * picture.height)
            picture.getPixels(pixels, 0, picture.width, 0, 0, picture.width, picture.height)
            val shownWidth = (picture.width * scale).toInt()
            val shownHeight = (picture.height * scale).toInt()
            val left = (frameWidth - shownWidth) / 2
            val top = (frameHeight - shownHeight) / 2
            for (y in 0 until shownHeight) {
                for (x in 0 until shownWidth) {
                    val color = pixels[(y / scale).toInt() * picture.width + (x / scale).toInt()]
                    val value = (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000
                    luma[(top + y) * frameWidth + left + x] = value.toByte()
                }
            }
            return luma
        }

        override fun acquireLatestImage(): ImageProxy? = synchronized(this) {
            while (queue.size > 1) queue.removeFirst()
            acquireNextImage()
        }

        override fun acquireNextImage(): ImageProxy? = synchronized(this) {
            queue.removeFirstOrNull()?.also { held++ }
        }

        override fun close() {
            synchronized(this) {
                closed = true
                queue.clear()
            }
            readers.remove(output)
        }

        override fun getHeight() = frameHeight
        override fun getWidth() = frameWidth
        override fun getImageFormat() = format
        override fun getMaxImages() = maxImages
        override fun getSurface() = output

        override fun setOnImageAvailableListener(listener: ImageReaderProxy.OnImageAvailableListener, executor: Executor) {
            synchronized(this) { this.listener = listener to executor }
        }

        override fun clearOnImageAvailableListener() {
            synchronized(this) { listener = null }
        }

        /** One YUV_420_888 frame: the luminance, with neutral chroma. */
        private inner class Frame(luma: ByteArray) : ImageProxy {
            private val time = SystemClock.elapsedRealtimeNanos()
            private val chroma = ByteArray(frameWidth / 2 * (frameHeight / 2)) { -128 }
            private val framePlanes = arrayOf(Plane(luma, frameWidth), Plane(chroma, frameWidth / 2), Plane(chroma.copyOf(), frameWidth / 2))
            private var crop = Rect(0, 0, frameWidth, frameHeight)
            private var released = false
            private val info = ImmutableImageInfo.create(TagBundle.emptyBundle(), time, 0, Matrix(), FlashState.UNKNOWN)

            override fun close() {
                synchronized(this@FrameReader) {
                    if (!released) held--
                    released = true
                }
            }

            override fun getCropRect() = crop
            override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, frameWidth, frameHeight) }
            override fun getFormat() = ImageFormat.YUV_420_888
            override fun getHeight() = frameHeight
            override fun getWidth() = frameWidth
            override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(*framePlanes)
            override fun getImageInfo(): ImageInfo = info

            override fun getImage(): Image = object : Image() {
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getWidth() = frameWidth
                override fun getHeight() = frameHeight
                override fun getTimestamp() = time
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun getPlanes(): Array<Image.Plane> = arrayOf(*framePlanes)
                override fun close() = this@Frame.close()
            }
        }
    }

    /** A plane of a frame, as both CameraX and android.media.Image read it. */
    private class Plane(bytes: ByteArray, private val stride: Int) : Image.Plane(), ImageProxy.PlaneProxy {
        private val bytes = ByteBuffer.wrap(bytes)
        override fun getRowStride() = stride
        /**
         * Chroma planes are separate with pixel stride 1; a device's YUV_420_888 frame may
         * interleave them with pixel stride 2.
         */
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = bytes
    }
}
