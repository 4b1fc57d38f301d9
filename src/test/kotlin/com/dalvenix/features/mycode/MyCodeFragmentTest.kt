/*
 * Shows the my-code bottom sheet in a bare AppCompatActivity and follows the wallet code through
 * it. The shown text must equal the code the API server holds for the user, and the QR bitmap must
 * decode back to that text. Tapping the text shares it, and the download button writes a PDF to
 * the app's external files and opens it through a chooser. The activity is then recreated, and the
 * restored sheet must show the code again without starting another screen. installOtherApp
 * registers handlers for PDF views and plain-text sends so those intents resolve.
 */
package com.dalvenix.features.mycode

import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.installOtherApp
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.libraries.domain.SignedInApp
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wallet code from the API shown as text and as a QR code, shared, and its PDF saved and opened. */
@RunWith(RobolectricTestRunner::class)
class MyCodeFragmentTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    @After
    fun stop() = SignedInApp.stop()

    @Test
    fun theCodeShowsAsTextAndQrAndItsPdfIsSavedAndOpened() {
        // The wallet code checked below is the one the server keeps for this user.
        val user = SignedInApp.start(api, mapOf("EUR" to 10.0))
        val app = RuntimeEnvironment.getApplication()
        installOtherApp(IntentFilter(Intent.ACTION_VIEW, "application/pdf"), IntentFilter(Intent.ACTION_SEND, "text/plain"))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val activity = controller.get()
        val sheet = MyCodeFragment()
        sheet.show(activity.supportFragmentManager, "myCode")

        // ifEmpty turns blank text into null, so polling goes on until the code has loaded.
        val text = await("no code shown") { sheet.view?.findViewById<TextView>(R.id.myCodeUrl)?.text?.toString()?.ifEmpty { null } }
        assertEquals(api.state.walletCodes[user], text)
        val image = sheet.requireView().requireViewById<ImageView>(R.id.myCodeImageView)
        image.layout(0, 0, 300, 300)
        val bitmap = await("no QR drawn") { (image.drawable as? BitmapDrawable)?.bitmap }
        // The code is drawn black on transparent, without a margin: read it as black on white.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            .map { if (it ushr 24 == 0) -1 else it }.toIntArray()
        // In the line above, -1 is 0xFFFFFFFF, opaque white; only pixels whose top alpha byte is 0
        // are changed, so the black modules keep their colour.
        val source = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        // PURE_BARCODE tells the reader that the image holds only the code, unrotated and without
        // surroundings, which suits a bitmap with no margin.
        val read = QRCodeReader().decode(source, mapOf(DecodeHintType.PURE_BARCODE to true))
        assertEquals(text, read.text)

        tap(sheet.requireView().requireViewById<TextView>(R.id.myCodeUrl))
        // The started activity is a chooser; the share intent itself is in its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Comparing pairs checks the action and the shared text in one assertion.
        assertEquals(Intent.ACTION_SEND to text, share.action to share.getStringExtra(Intent.EXTRA_TEXT))

        tap(sheet.requireView().requireViewById<TextView>(R.id.downloadPdfCode))
        // The file is named after the app's name plus .pdf in the app's external files directory.
        val pdf = File(activity.getExternalFilesDir(null), activity.getString(R.string.app_name) + ".pdf")
        val view = await("no PDF opened") { shadowOf(activity).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val bytes = pdf.readBytes()
        assertTrue(bytes.decodeToString().startsWith("%PDF"))
        // The code can be found only if it is written into the PDF as plain, uncompressed text.
        assertTrue(bytes.decodeToString().contains(text))
        // The viewer reads the saved PDF through the app's file provider.
        assertEquals("application/pdf", view.type)
        // Reading the viewer's URI through the content resolver must give back the same bytes as
        // the saved file.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(view.data!!)!!.use { it.readBytes() })

        // Turned, the sheet comes back with its code and opens the PDF no second time.
        val turned = controller.recreate().get()
        // The fragment manager restores the sheet under its tag after recreation.
        val restored = turned.supportFragmentManager.findFragmentByTag("myCode") as MyCodeFragment
        await("no code shown again") { restored.view?.findViewById<TextView>(R.id.myCodeUrl)?.text?.toString()?.ifEmpty { null } }
        // null means recreating the activity started nothing.
        assertEquals(null, shadowOf(turned).nextStartedActivity)
    }
}
