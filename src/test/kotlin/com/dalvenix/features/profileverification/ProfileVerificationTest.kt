/*
 * Walks the profile verification flow with no camera, through startWithoutCamera: the intro's
 * start button, the first document type and both sides of the ID card. The test hands in each
 * side's video and JPEG photo itself, then accepts the terms and hands in the selfie recording
 * once the server has issued a code. The tests check that the profile goes into review with its
 * files stored, that an over-long video is refused, that nothing is uploaded after the front side
 * alone, and that an inactive territory does not leave the document list loading. Native graphics
 * mode makes Bitmap produce real JPEG bytes for the photos.
 */
package com.dalvenix.features.profileverification

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.profileverification.choosedocumenttype.ChooseDocumentTypeFragment
import com.dalvenix.features.profileverification.manualcapture.ManualCaptureFragment
import com.dalvenix.features.profileverification.profile.ProfileVerificationActivity
import com.dalvenix.features.profileverification.profile.upload.ProfileVerificationUploadFragment
import com.dalvenix.features.profileverification.profile.videoverification.VideoVerificationFragment
import com.dalvenix.features.profileverification.profile.videoverification.VideoVerificationIntroFragment
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.ApiState
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.VERIFICATION_IN_PROGRESS
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.util.ReflectionHelpers

/** The PEP answer, an ID card's two sides photographed while recording, the video with the code: in review. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileVerificationTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var user: User
    private lateinit var activity: ProfileVerificationActivity

    @Before
    fun start() {
        // The state is replaced for each test, since one test deactivates the user's territory.
        ApiServerRule.server.state = ApiState()
        user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() = SignedInApp.stop()

    /**
     * Waits until the single NavHostFragment's primary navigation fragment is a T; single() throws
     * if there is not exactly one host.
     */
    private inline fun <reified T : Fragment> screen(): T = await("no ${T::class.simpleName}") {
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.primaryNavigationFragment as? T
    }

    /**
     * The inner call resolves to the top-level tap that takes a View, after waiting until the view
     * is both shown and enabled.
     */
    private fun Fragment.tap(id: Int) = tap(await("no button $id") { view?.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } })

    /**
     * An 800 by 500 green bitmap saved as a JPEG at quality 90 in the activity's files directory.
     */
    private fun photo(name: String) = File(activity.filesDir, name).also {
        Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it.outputStream())
    }

    /** Up to the document's photos: the intro with the PEP answer, then the country's ID card. */
    private fun chooseIdCard(): ManualCaptureFragment {
        activity = LoginVerificationTest.startWithoutCamera(
            Robolectric.buildActivity(ProfileVerificationActivity::class.java, Intent("com.dalvenix.features.profileverification.open")))
        screen<Fragment>().tap(R.id.startVerifyButton)
        val documents = screen<ChooseDocumentTypeFragment>()
        // The document list must hold exactly two types before its first one is tapped.
        val types = await("no documents") { documents.view?.findViewById<ViewGroup>(R.id.documentTypesView)?.takeIf { it.childCount == 2 } }
        tap(types.getChildAt(0))
        documents.tap(R.id.continueButton)
        return screen()
    }

    /** The camera's side: the video recorded while the document was framed, and its last frame. */
    private fun ManualCaptureFragment.capture(side: String) {
        // Each side gets its video first and its photo second, the order a recording and its last
        // frame would arrive, before continue is tapped.
        onVideoSaved(LoginVerificationTest.recording(File(requireContext().filesDir, "$side.mp4")))
        onImageCaptured(photo("$side.jpeg"))
        tap(R.id.continueButton)
    }

    private fun ManualCaptureFragment.awaitBackSide() {
        val back = getString(R.string.manual_capture_title_id_card_back)
        // The title switching to the back-side text marks that the front has been accepted.
        await("back side not asked for") { view?.findViewById<TextView>(R.id.titleTv)?.takeIf { it.text.toString() == back } }
    }

    /** Both sides of the ID card, the terms accepted, up to the video's recording with the code shown. */
    private fun recordVideo(): VideoVerificationFragment {
        val capture = chooseIdCard()
        // The intro's start button has recorded a PEP answer of false on the server before any
        // photo is taken.
        assertEquals(false, api.state.services.pep[user])
        capture.capture("front")
        capture.awaitBackSide()
        capture.capture("back")

        val intro = screen<VideoVerificationIntroFragment>()
        // The click goes to the inner check box view of the terms field, not to the field itself.
        intro.requireView().requireViewById<View>(R.id.termsCheckBox).requireViewById<View>(com.dalvenix.libraries.core.R.id.checkBox).performClick()
        intro.tap(R.id.continueButton)
        val video = screen<VideoVerificationFragment>()
        // The server must have issued exactly one verification, which carries the code to read
        // out, before recording starts.
        await("no code") { api.state.services.verifications.values.singleOrNull() }
        // With no camera, the test reports the recording's start itself.
        video.onRecordingStarted()
        return video
    }

    @Test
    fun anIdCardAndAVideoPutTheProfileInReview() {
        val video = recordVideo()
        video.onVideoSaved(LoginVerificationTest.recording(File(activity.filesDir, "selfie.mp4")))
        // The stand-in takes no upload until the upload screen has started, as a real upload outlasts the screen's start:
        // the screen listens for the finished upload's completion only from its start.
        val upload = synchronized(api.state) {
            video.tap(R.id.confirmButton)
            await("upload screen not started") {
                screen<ProfileVerificationUploadFragment>().takeIf { it.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) }
            }
        }
        // Once the lock is released, the upload goes ahead and the success view appears.
        await("not in review") { upload.view?.findViewById<View>(R.id.successView)?.takeIf { it.isShown } }
        assertEquals(VERIFICATION_IN_PROGRESS, user.personalInfoStatus)
        val stored = api.state.services.storage.keys
        // Two JPEGs match the front and back photos, and three videos match the front, back and
        // selfie recordings handed in.
        assertEquals(2, stored.count { it.startsWith("UserPersonalDocuments/") && it.endsWith(".jpg") })
        assertEquals(3, stored.count { it.startsWith("VideoVerification/") })
        // The app's own repository must also report verification in progress, not only the server.
        assertTrue(getKoin().get<UserDataRepository>().loadUserData().personalInfoStatus is PersonalInfoStatus.VerificationInProgress)
    }

    /** A recording of 12 seconds is over the limit: an error, and no video kept for the upload. */
    @Test
    fun aVideoOfTenSecondsOrMoreIsRefused() {
        val video = recordVideo()
        val file = LoginVerificationTest.recording(File(activity.filesDir, "selfie.mp4"))
        // Robolectric's retriever reports only metadata added for a path, so the duration of 12000
        // ms is registered by hand for this file.
        ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000")
        video.onVideoSaved(file)
        await("no error") { activity.supportFragmentManager.fragments.filterIsInstance<ErrorDialog>().firstOrNull() }
        // After the refusal, the view model holds no video file.
        assertNull(video.viewModel.dataHolder.videoFile)
    }

    @Test
    fun theBackSideIsAskedForAfterTheFront() {
        // A snapshot of the stored keys before the flow starts; after the front side alone, the
        // keys must be unchanged.
        val stored = api.state.services.storage.keys.toSet()
        val capture = chooseIdCard()
        assertEquals(false, api.state.services.pep[user])
        capture.capture("front")
        capture.awaitBackSide()
        assertEquals(stored, api.state.services.storage.keys)
    }

    @Test
    fun aUserWhoseCountryIsNotOfferedIsNotLeftLoading() {
        // The user's own territory is marked inactive before the screen starts.
        api.state.territories[user.territory]!!.active = false
        activity = LoginVerificationTest.startWithoutCamera(
            Robolectric.buildActivity(ProfileVerificationActivity::class.java, Intent("com.dalvenix.features.profileverification.open")))
        screen<Fragment>().tap(R.id.startVerifyButton)
        val documents = screen<ChooseDocumentTypeFragment>().viewModel
        // The private field verificationOptions is read by name through reflection, so renaming it
        // breaks this test only at run time. Once options exist, loading must be off.
        await("no options") { ReflectionHelpers.getField<Any?>(documents, "verificationOptions") }
        assertFalse(documents.loadingState.value)
    }
}
