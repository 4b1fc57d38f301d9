/*
 * One class implements many unrelated callback interfaces (CameraX, a Compose color space
 * function, splash screen, ViewPager2, window insets, OkHttp logging, datatransport, ExoPlayer),
 * and the single `type` value chosen at construction decides which branch several of them take.
 * The methods share no state besides `type`, which never changes after construction. For example,
 * type 9 makes shouldKeepOnScreen return true, types 2 and 3 select two mutually inverse curves in
 * `i`, and type 7 selects the EncAccountDetailsBottomSheet branch of the insets listener.
 */
package androidx.camera.core.internal

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.view.ViewGroup

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.video.internal.encoder.EncoderConfig
import androidx.camera.video.internal.encoder.EncoderFactory
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.video.internal.encoder.InvalidConfigException
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2

import com.dalvenix.features.services.enc.details.EncAccountDetailsBottomSheet
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsBottomSheet
import com.dalvenix.libraries.core.Logger
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

import java.util.concurrent.Executor

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow

import okhttp3.logging.HttpLoggingInterceptor

class MultiCallback(@JvmField val type: Int) : Preview.SurfaceProvider, EncoderFactory, DoubleFunction,
    SplashScreen.KeepOnScreenCondition, ViewPager2.PageTransformer, OnApplyWindowInsetsListener,
    HttpLoggingInterceptor.Logger, TransportScheduleCallback, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, Consumer<Any?> {

    /**
     * Builds a new EncoderImpl on each call and declares InvalidConfigException so that Java
     * callers see that checked exception.
     */
    @Throws(InvalidConfigException::class)
    override fun createEncoder(
        executor: Executor?,
        config: EncoderConfig?
    ) = EncoderImpl(executor, config)


    override fun transformPage(page: View, position: Float) {

        // r is 1 at position 0 and falls linearly to 0 once |position| reaches 1, so both scales
        // run from 0.8 up to just under 1: position 0.5 gives r 0.5 and a scale of about 0.9,
        // while -1.5 gives r 0 and a scale of 0.8.
        val r = max(0.0f, 1 - abs(position))
        page.scaleY = 0.8f + r * 0.19999999f
        page.scaleX = 0.8f + r * 0.19999999f

    }

    override fun onSurfaceRequested(request: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)
        // Set the surface texture size based on the resolution of the surface request.
        surfaceTexture.setDefaultBufferSize(
            request.b.width,
            request.b.height
        )
        surfaceTexture.detachFromGLContext()
        // The Surface is built on the texture, and the listener passed below receives both
        // objects, so both stay reachable from it after this method returns.
        val surface = Surface(surfaceTexture)

        request.a(
            surface,
            CameraXExecutors.a(), SurfaceResultListener(surface, surfaceTexture)
        )
    }


    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // The bottom margin follows the bottom inset of inset type 8.
        val titleParams = v.layoutParams as ViewGroup.MarginLayoutParams
        // Both branches keep the left, top and right margins and replace only the bottom one; they
        // differ only in which companion object is the receiver of with.
        when (type) {

            7 -> {
                with(EncAccountDetailsBottomSheet.Companion) {
                    titleParams.setMargins(
                        titleParams.leftMargin,
                        titleParams.topMargin,
                        titleParams.rightMargin,
                        insets.e(8).d
                    )
                }
            }
            else -> with(TurkeyPaymentAccountDetailsBottomSheet.Companion) {
                titleParams.setMargins(
                    titleParams.leftMargin,
                    titleParams.topMargin,
                    titleParams.rightMargin,
                    insets.e(8).d
                )
            }
        }
        // Assigning layoutParams back makes the view lay out again with the new margin; editing
        // the params object alone does not request a layout.
        v.layoutParams = titleParams
        return insets
    }


    /**
     * Only type 9 returns true and so keeps the splash screen up; type 5 and every other type let
     * it go.
     */
    override fun shouldKeepOnScreen(): Boolean {
        return when (type) {
            5 -> false
            9 -> true
            else -> false
        }
    }



    override fun invoke(p0: Any?, flags: FlagSet) {
        p0 as AnalyticsListener
    }

    override fun accept(t: Any?) {
        (t as DrmSessionEventListener.EventDispatcher).b()
    }


    /**
     * Types 2 and 3 work on the magnitude and restore the sign with copySign; every other type
     * returns p0 unchanged.
     */
    override fun i(p0: Double): Double {
        return when (type) {
            2 -> {
                var v: Double = p0
                if (p0 < 0) v = -v
                // Uses the power branch at or above the threshold and the linear branch below it;
                // for example, p0 = 0.001 gives 0.001 / 0.0774 ≈ 0.0129.
                val r = if (v >= 0.0031308049535603718) (v.pow(0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                else v / 0.07739938080495357
                return Math.copySign(r, p0)
            }

            3 -> {
                var v: Double = p0
                if (p0 < 0) v = -v
                // This curve inverts type 2: p0 = -0.5 gives v 0.5 and (0.474 + 0.052)^2.4 ≈
                // 0.214, and copySign turns that into -0.214; 0.0129 maps back to 0.001 through
                // the linear branch.
                val r = if (v >= 0.04045) (0.9478672985781991 * v + 0.05213270142180095).pow(2.4)
                else 0.07739938080495357 * v
                return Math.copySign(r, p0)
            }
            else -> p0
        }
    }


    override fun invoke(event: Any?) {
        when (type) {
            13 -> event as AnalyticsListener
            14 -> event as AnalyticsListener
            15 -> event as AnalyticsListener
            16 -> event as AnalyticsListener
            17 -> event as AnalyticsListener
            18 -> event as AnalyticsListener
            19 -> event as AnalyticsListener
            20 -> event as AnalyticsListener
            21 -> event as AnalyticsListener
            22 -> event as AnalyticsListener
            24 -> event as AnalyticsListener
            25 -> event as AnalyticsListener
            26 -> event as AnalyticsListener
            27 -> event as AnalyticsListener

            else -> event as AnalyticsListener
        }
    }

    /**
     * The tag is set on the shared Logger.instance before every message, so it also stays set for
     * later logging through that instance.
     */
    override fun log(message: String) {
        Logger.instance.setTag("Paynest")
        Logger.logDebug(message)
    }

    override fun onSchedule(e: Exception?) {

    }

    /**
     * The secondary constructors store none of their event arguments; each one only settles the
     * type value passed to the primary constructor.
     */
    constructor(index: Int, value: Long, eventTime: AnalyticsListener.EventTime?) : this(17)

    constructor(eventTime: AnalyticsListener.EventTime?, type: Int) : this(type)

    constructor(eventTime: AnalyticsListener.EventTime?, value: Long) : this(15)

    constructor(
        eventTime: AnalyticsListener.EventTime?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?,
        type: Int
    ) : this(type)

    constructor(eventTime: AnalyticsListener.EventTime?, value: Any?, type: Int) : this(type)

    constructor(eventTime: AnalyticsListener.EventTime?, flag: Boolean, type: Int) : this(19)
}
