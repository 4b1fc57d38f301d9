/*
 * Robolectric test of the card verification flow: intro, capture, preview, upload and result
 * states, checked against the server's storage and the card's status. @Before seeds one blocked
 * card for a new user and empties storage. The photograph helper then walks the activity up to the
 * upload, handing in the photo file where the camera would write it. Native graphics mode makes
 * the bitmap really encode and decode, so the uploaded bytes can be checked as an image.
 */
package com.dalvenix.features.cardverification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.cardverification.capture.CaptureCardFragment
import com.dalvenix.libraries.camera.ImageCaptureFragment
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.features.cards.CardsListActivity
import com.dalvenix.stubs.server.CREDIT_CARD_BLOCKED
import com.dalvenix.stubs.server.CREDIT_CARD_VALIDATION
import com.dalvenix.stubs.server.CreditCard
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A blocked card's photo taken, uploaded and registered, and the card leaves the blocked state for its validation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CardVerificationTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var card: CreditCard

    @Before
    fun start() {
        val user = SignedInApp.start(api, mapOf("EUR" to 0.0))
        val app = RuntimeEnvironment.getApplication()
        // The stand-in outlives a test: each starts with no upload and its own user's one blocked saved card.
        api.state.services.storage.clear()
        card = CreditCard("card-1", user, "4111111111111111").apply { status = CREDIT_CARD_BLOCKED }
        api.state.creditCards += card
        // Camera permission is granted here and taken away only as the capture fragment is created
        // (see photograph).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The intro, the camera's photo (written as the camera writes it), then the upload screen. */
    private fun photograph(photo: (File) -> Unit): CardVerificationActivity {
        val intent = Intent("com.dalvenix.features.cardverification.open")
            .putExtra("com.dalvenix.features.cardverification.extra.blockedcardname", "VISA-1111")
        val activity = Robolectric.buildActivity(CardVerificationActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The host has no camera: the capture screen's camera view is refused it and waits, and the photo is handed in.
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                // onFragmentPreCreated runs before the fragment's own creation, so the camera
                // fragment finds the permission denied.
                if (f is ImageCaptureFragment) shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
            }
        }, true)
        tap(await("no intro") { activity.findViewById<View>(R.id.button) })
        // The nav host's primary navigation fragment is its current destination; the cast yields
        // null until that destination is the capture screen.
        val capture = await("no camera") { host.childFragmentManager.primaryNavigationFragment as? CaptureCardFragment }
        val file = File(activity.filesDir, "temp_image.jpeg").also(photo)
        // Hands the file to the capture screen as the camera's saved-image callback would.
        capture.onImageSaved(file)
        tap(await("no preview") { activity.findViewById<View>(R.id.continueButton)?.takeIf { it.visibility == View.VISIBLE } })
        return activity
    }

    @Test
    fun aCardPhotoIsUploadedAndTheCardUnblocked() {
        val activity = photograph { file ->
            Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.JPEG, 90, file.outputStream())
        }
        await("not verified") { activity.findViewById<View>(R.id.successfulState)?.takeIf { it.visibility == View.VISIBLE } }
        // Exactly one object was uploaded during the test, since storage was emptied in @Before.
        val (path, bytes) = api.state.services.storage.entries.single().toPair()
        // The path doubles as the failure message, so a wrong path shows in the report.
        assertTrue(path, path.startsWith("PaymentGatewayCards/") && path.endsWith(".jpg"))
        // Decoding the stored bytes gives back the photo's 640-pixel width.
        assertEquals(640, BitmapFactory.decodeByteArray(bytes, 0, bytes.size).width)
        assertEquals(CREDIT_CARD_VALIDATION, card.status)

        tap(activity.requireViewById<View>(R.id.finishButton))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The cards list now tells of the validation instead of sending the user back to verification.
        val cards = Robolectric.buildActivity(CardsListActivity::class.java).setup().get()
        await("validation not shown") { cards.findViewById<View>(R.id.cardVerificationInProgress)?.takeIf { it.isShown } }
        // Drains every started intent until none is left, and checks that none opens verification
        // again.
        assertTrue(generateSequence { shadowOf(cards).nextStartedActivity }.none { it.action == "com.dalvenix.features.cardverification.open" })
    }

    @Test
    fun aFileThatIsNoImageIsNotSent() {
        val activity = photograph { it.writeText("not a photo") }
        await("no failure") { activity.findViewById<View>(R.id.failedState)?.takeIf { it.visibility == View.VISIBLE } }
        // The bad file fails before anything reaches storage, and the card stays blocked.
        assertTrue(api.state.services.storage.isEmpty())
        assertEquals(CREDIT_CARD_BLOCKED, card.status)
    }
}
