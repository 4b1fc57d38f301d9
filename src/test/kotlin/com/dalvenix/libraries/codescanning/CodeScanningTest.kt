package com.dalvenix.libraries.codescanning

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.aircashpay.DalvenixPayActivity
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

/** Job 83: a code held up to the camera is read by the pay-by-code screen's analyzer and handed to the screen. */
@RunWith(RobolectricTestRunner::class)
class CodeScanningTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()

        fun picture(code: BitMatrix): Bitmap = Bitmap.createBitmap(code.width, code.height, Bitmap.Config.ARGB_8888).apply {
            for (x in 0 until code.width) for (y in 0 until code.height) setPixel(x, y, if (code[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The pay screen with the camera allowed, opened as the home screen's scan button opens it; it reads [code] held up to the camera. */
    private fun scan(code: Bitmap): DalvenixPayActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        StandInCamera.install()
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        Actions.openDalvenixPay(home, null, true)
        val activity = Robolectric.buildActivity(DalvenixPayActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        StandInCamera.scene = code
        return activity
    }

    private fun DalvenixPayActivity.description() = await("no code read") {
        payCardView.binding.codeWithAmountView.binding.descriptionText.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    @Test
    fun aQrCodeIsReadForThePayment() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981114444", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 2.5, description = "Coffee")

        val activity = scan(picture(QRCodeWriter().encode(code.id, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240)))
        assertEquals("Coffee", activity.description())
        assertEquals(user, code.payer)
    }

    @Test
    fun aBarcodeIsReadForThePayment() {
        val user = SignedInApp.start(api, mapOf("EUR" to 50.0))
        val merchant = api.state.addUser("+385981115555", "4321", mapOf("EUR" to 0.0))
        val code = api.state.services.addPayCode(merchant, 4.0, description = "Parcel")

        val activity = scan(picture(PDF417Writer().encode(code.id, com.google.zxing.BarcodeFormat.PDF_417, 400, 160)))
        assertEquals("Parcel", activity.description())
        assertEquals(user, code.payer)
    }
}
