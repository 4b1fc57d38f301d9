package com.dalvenix.features.profileverification

import android.Manifest
import android.content.Intent
import android.view.View
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.profileverification.login.LoginVerificationActivity
import com.dalvenix.features.profileverification.login.videoverification.LoginVideoVerificationFragment
import com.dalvenix.libraries.camera.VideoCaptureFragment
import com.dalvenix.libraries.camera.VideoCaptureFragmentWithLastFrameExtraction
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.onboarding.data.RecoverAccountData
import com.dalvenix.stubs.server.Enrolment
import com.dalvenix.stubs.server.FACE_CONFIRMED
import com.dalvenix.stubs.server.FACE_START
import com.nimbusds.jose.jwk.gen.RSAKeyGenerator
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.tracks.TextTrackImpl
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** On a new device, the face video read out with the code gets the user back in; a refused one is retried. */
@RunWith(RobolectricTestRunner::class)
class LoginVerificationTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()

        /** What the camera and the microphone record: a short MP4 (a timed text track stands in for the frames). */
        fun recording(file: File) = file.also {
            val movie = Movie().apply { addTrack(TextTrackImpl().apply { subs.add(TextTrackImpl.Line(0, 3000, "123456")) }) }
            it.outputStream().channel.use { channel -> DefaultMp4Builder().build(movie).writeContainer(channel) }
        }

        /**
         * The activity started on a host without a camera: each camera view is refused the camera and waits, and the
         * test hands in what it would have recorded.
         */
        fun <T : FragmentActivity> startWithoutCamera(controller: ActivityController<T>): T {
            controller.create().get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                    if (f is VideoCaptureFragment || f is VideoCaptureFragmentWithLastFrameExtraction) {
                        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
                        // The earlier view's request stays open: Android would answer this one at once with no results,
                        // which the camera views read as granted, so the host takes each request as the only one.
                        ReflectionHelpers.setField(controller.get(), "mHasCurrentPermissionsRequest", false)
                    }
                }
            }, true)
            return controller.start().postCreate(null).resume().visible().get()
        }
    }

    private lateinit var enrolment: Enrolment

    @Before
    fun start() {
        val user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // A recovery on this device whose phone is verified and that the API asks to check by face.
        val key = RSAKeyGenerator(2048).generate()
        enrolment = api.state.enrol(key.toRSAPublicKey(), user.phone, null, user).apply { phoneVerified = true; faceAction = FACE_START }
        getKoin().get<RecoverAccountData>().apply {
            applicationId = enrolment.applicationId
            rsaKey = key
            phoneNumber = user.phone
        }
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The intro, the code read out while recording, the recording confirmed: the upload screen. */
    private fun recordFace(): LoginVerificationActivity {
        val intent = Intent("com.dalvenix.features.profileverification.login.open")
            .putExtra(LoginVerificationActivity.EXTRA_STATUS, FACE_START)
        val activity = startWithoutCamera(Robolectric.buildActivity(LoginVerificationActivity::class.java, intent))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val current = { host.childFragmentManager.primaryNavigationFragment }
        val video = await("no video screen") { current() as? LoginVideoVerificationFragment }
        await("no code") { enrolment.faceCode }
        video.onRecordingStarted()
        video.onVideoSaved(recording(File(activity.filesDir, "face.mp4")))
        tap(await("no confirmation") { video.view?.findViewById<View>(R.id.confirmButton)?.takeIf { it.isShown } })
        await("no upload") { current()?.takeIf { it !is LoginVideoVerificationFragment } as Fragment? }
        return activity
    }

    @Test
    fun aConfirmedFaceOpensThePinScreen() {
        api.state.faceComparisonOutcome = FACE_CONFIRMED
        val activity = recordFace()
        // The camera views' permission requests come before it.
        await("PIN screen not opened") { shadowOf(activity).nextStartedActivity?.takeIf { it.action == "com.dalvenix.features.recoveraccount.open" } }
        assertTrue(activity.isFinishing)
        assertTrue(api.state.services.storage.keys.single().startsWith("VideoVerification/"))
        assertEquals(FACE_CONFIRMED, enrolment.faceAction)
    }

    @Test
    fun aRefusedFaceAsksToRecordAgain() {
        api.state.faceComparisonOutcome = FACE_START
        val activity = recordFace()
        await("no failure shown") { activity.findViewById<View>(R.id.genericErrorBinding)?.takeIf { it.isShown } }
        assertEquals(FACE_START, enrolment.faceAction)
    }
}
