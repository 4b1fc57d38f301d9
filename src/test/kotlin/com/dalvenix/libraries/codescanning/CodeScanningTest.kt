package com.dalvenix.libraries.codescanning

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.huawei.hms.ml.scan.HmsScanBase
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 83: a QR code read from an image through the scanning screen's analyzer, and an image with no code. */
@RunWith(RobolectricTestRunner::class)
class CodeScanningTest {
    /** A scanning screen as the features build one: its view model records what was read. */
    class QrScanActivity : CodeScanningActivity() {
        val reads = mutableListOf<Pair<Int, String>>()
        override val scanningViewModel by lazy {
            object : CodeScanningViewModel(UserDataRepository(PreferencesRepository(getSharedPreferences("scan", 0)))) {
                override fun onBarcodeRead(codeType: Int, code: String) { reads += codeType to code }
                override fun onPermissionResult() = Unit
            }
        }
        override val primingTextIds = R.string.codescanning_allow_camera to R.string.codescanning_position_code
        override val barcodeFormats = listOf(BarcodeFormat.FORMAT_QR_CODE)
    }

    private fun image(activity: QrScanActivity, name: String, bitmap: Bitmap): Uri {
        val file = File(activity.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun aQrImageGivesItsTextAndAPlainImageGivesNoCode() {
        val activity = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        // Without the camera permission the screen asks for it first.
        assertEquals(View.VISIBLE, activity.binding.primingView.visibility)

        val text = "dalvenix-pay:7f3c9a12"
        val matrix = QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240, mapOf(EncodeHintType.MARGIN to 2))
        val qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        for (x in 0 until 240) for (y in 0 until 240) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

        var noCode = 0
        activity.barcodeImageAnalyzer.readFromImage(activity, image(activity, "qr.png", qr)) { noCode++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(HmsScanBase.QRCODE_SCAN_TYPE to text), activity.reads)
        assertEquals(0, noCode)

        activity.barcodeImageAnalyzer.readFromImage(activity, image(activity, "blank.png", blank)) { noCode++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, noCode)
        assertEquals(1, activity.reads.size)
    }
}
