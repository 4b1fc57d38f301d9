package com.dalvenix.libraries.codescanning

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.aircashpay.DalvenixPayActivity
import com.dalvenix.features.aircashpay.R
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.camera.StandInCamera
import com.google.zxing.common.BitMatrix
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A code held up to the camera is read by the pay-by-code screen's analyzer and handed to the screen; or picked from the gallery. */
@RunWith(RobolectricTestRunner::class)
class CodeScanningTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()

        fun picture(code: BitMatrix): Bitmap = Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until code.width) for (y in 0 until code.height) setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        }

        /** A picture of a QR code holding [text]. */
        fun qr(text: String): Bitmap = picture(QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240))
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The pay screen opened as the home screen's scan button opens it. */
    private fun open(): DalvenixPayActivity {
        StandInCamera.install()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Actions.openDalvenixPay(home, null, true)
        return Robolectric.buildActivity(DalvenixPayActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The pay screen with the camera allowed; it reads [code] held up to the camera. */
    private fun scan(code: Bitmap): DalvenixPayActivity {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        return open().also { StandInCamera.scene = code }
    }

    private fun DalvenixPayActivity.description() = await("no code read") {
        payCardView.binding.codeWithAmountView.binding.descriptionText.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    @Test
    fun aQrCodeIsReadForThePayment() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981114444", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 2.5, description = "Coffee")

        val activity = scan(qr(code.id))
        assertEquals("Coffee", activity.description())
        assertEquals(user, code.payer)
    }

    /**
     * On the first open the user allows the camera the screen asks for and dismisses the intro; a code is then
     * picked from the gallery and paid, and after "New payment" a second code held up to the camera is read and paid.
     */
    @Test
    fun aQrCodePickedFromTheGalleryIsPaidThenASecondIsScanned() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981116666", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 3.0, description = "Book")

        val activity = open()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        tap(activity.binding.primingView.permissionButton)
        tap(await("intro") { activity.firstStateBinding.takeIf { it.isInitialized() }?.value?.takeIf { it.root.visibility == View.VISIBLE }?.dismissFirstStateButton })
        tap(await("gallery label") { activity.loadFromGalleryLabel?.takeIf { it.visibility == View.VISIBLE } })

        // The gallery answers the picker with a PNG holding the code.
        val image = File(activity.cacheDir, "code.png")
        image.outputStream().use { qr(code.id).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        assertEquals("Book", activity.description())
        assertEquals(user, code.payer)
        pay(activity)

        // "New payment" goes back to scanning: the gallery label shows again and the camera reads the next code.
        tap(await("new payment") { activity.supportFragmentManager.findFragmentByTag("DalvenixPaySuccessDialog")?.view?.findViewById<View>(R.id.newPaymentButton) })
        await("gallery label again") { activity.loadFromGalleryLabel?.takeIf { it.visibility == View.VISIBLE } }
        val second = api.state.services.addPayCode(merchant, 2.0, description = "Pen")
        StandInCamera.scene = qr(second.id)
        await("second code read") { activity.description().takeIf { it == "Pen" } }
        pay(activity)
        assertEquals(45.0, user.wallets["EUR"]!!, 0.001)
        assertEquals(5.0, merchant.wallets["EUR"]!!, 0.001)
    }

    /** Pays the code on the card and waits for the success dialog. */
    private fun pay(activity: DalvenixPayActivity) {
        tap(await("pay button") { activity.payCardView.binding.codeWithAmountView.binding.payButton.takeIf { it.isShown && it.isEnabled } })
        await("payment") { activity.supportFragmentManager.findFragmentByTag("DalvenixPaySuccessDialog")?.view }
    }

    @Test
    fun aBarcodeIsReadForThePayment() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981115555", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 4.0, description = "Parcel")

        val activity = scan(picture(PDF417Writer().encode(code.id, com.google.zxing.BarcodeFormat.PDF_417, 400, 160)))
        // The camera was allowed before the screen opened: no request is made, and the screen goes on as if answered.
        await("intro") { activity.firstStateBinding.takeIf { it.isInitialized() }?.value?.takeIf { it.root.visibility == View.VISIBLE } }
        assertEquals("Parcel", activity.description())
        assertEquals(user, code.payer)
    }
}
