package com.dalvenix.features.profileverification

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.profileverification.choosedocumenttype.ChooseDocumentTypeFragment
import com.dalvenix.features.profileverification.manualcapture.ManualCaptureFragment
import com.dalvenix.features.profileverification.profile.ProfileVerificationActivity
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.User
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Job 65: the PEP answer, then an ID card's sides photographed while recording; nothing is sent before the back. */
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
        user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun stop() = SignedInApp.stop()

    /** A tap after the debounce window of the app's tap listeners. */
    private fun View.click() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        performClick()
    }

    private inline fun <reified T : Fragment> screen(): T = await("no ${T::class.simpleName}") {
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.primaryNavigationFragment as? T
    }

    private fun Fragment.tap(id: Int) = await("no button $id") { view?.findViewById<View>(id)?.takeIf { it.isShown && it.isEnabled } }.click()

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
        val types = await("no documents") { documents.view?.findViewById<ViewGroup>(R.id.documentTypesView)?.takeIf { it.childCount == 2 } }
        types.getChildAt(0).click()
        documents.tap(R.id.continueButton)
        return screen()
    }

    /** The camera's side: the video recorded while the document was framed, and its last frame. */
    private fun ManualCaptureFragment.capture(side: String) {
        onVideoSaved(LoginVerificationTest.recording(File(requireContext().filesDir, "$side.mp4")))
        onImageCaptured(photo("$side.jpeg"))
        tap(R.id.continueButton)
    }

    private fun ManualCaptureFragment.awaitBackSide() {
        val back = getString(R.string.manual_capture_title_id_card_back)
        await("back side not asked for") { view?.findViewById<TextView>(R.id.titleTv)?.takeIf { it.text.toString() == back } }
    }

    @Test
    fun theBackSideIsAskedForAfterTheFront() {
        val stored = api.state.services.storage.keys.toSet()
        val capture = chooseIdCard()
        assertEquals(false, api.state.services.pep[user])
        capture.capture("front")
        capture.awaitBackSide()
        assertEquals(stored, api.state.services.storage.keys)
    }
}
