/*
 * Chooses the analyzer implementation from the device model. Models matching samsungG96Pattern get
 * the ML Kit analyzer and every other model gets HmsBarcodeImageAnalyzer, both built from the same
 * formats and callback.
 */
package com.dalvenix.libraries.codescanning.decoder

import android.os.Build
import com.dalvenix.libraries.codescanning.BarcodeFormat
import com.dalvenix.libraries.codescanning.decoder.firebase.FirebaseBarcodeImageAnalyzer
import com.dalvenix.libraries.codescanning.decoder.hms.HmsBarcodeImageAnalyzer

object BarcodeImageAnalyzerProvider {

    // Device models matching this pattern use the ML Kit analyzer
    val samsungG96Pattern = Regex("SM-G96.+")

    fun create(
        supportedBarcodeFormats: List<BarcodeFormat>,
        onBarcodeScanned: (String, Int) -> Unit
    ): BarcodeImageAnalyzer {
        // matches requires the whole model string to match, so "SM-G960F" qualifies but "SM-G96"
        // alone does not, because .+ needs at least one more character.
        return if(Build.MODEL.matches(samsungG96Pattern)) {
            FirebaseBarcodeImageAnalyzer(supportedBarcodeFormats, onBarcodeScanned)
        } else {
            HmsBarcodeImageAnalyzer(supportedBarcodeFormats, onBarcodeScanned)
        }
    }
}
