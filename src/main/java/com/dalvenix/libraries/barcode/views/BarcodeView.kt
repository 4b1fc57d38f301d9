/*
 * Shows a string as a CODE_128 barcode image with a caption underneath, and opens a bottom-sheet
 * dialog of the same barcode when the image is tapped. Setting data draws the image and caption at
 * once. The tap handler reads data and screenshotsEnabled only when the tap happens, so it always
 * uses the latest values.
 */
package com.dalvenix.libraries.barcode.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalvenix.libraries.barcode.BarcodeBottomSheetDialog
import com.dalvenix.libraries.barcode.R
import com.dalvenix.libraries.barcode.databinding.ViewBarcodeBinding
import com.dalvenix.libraries.barcode.generateBarcodeImage
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.google.zxing.BarcodeFormat

class BarcodeView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(
    context,
    attrs,
) {

    private val binding: ViewBarcodeBinding

    var screenshotsEnabled = true
    /**
     * Setting null leaves the previous image and caption on screen but stores null, so later taps
     * open nothing.
     */
    var data: String? = null
        set(value) {
            if (value != null) {
                generateBarcodeImage(
                    0,
                    binding.barcodeImage,
                    BarcodeFormat.CODE_128,
                    value,
                )
                // Group the digits in blocks of four for readability
                val textBuilder = StringBuilder()
                // A space goes before every fourth character after the first, so "1234567890"
                // becomes "1234 5678 90".
                value.toCharArray().forEachIndexed { index, c ->
                    if (index % 4 == 0 && index != 0 && index != value.length) {
                        textBuilder.append(" ")
                    }
                    textBuilder.append(c)
                }
                binding.barcodeText.text = textBuilder.toString().trim()
            }
            field = value
        }

    init {
        inflate(context, R.layout.view_barcode, this)
        // The binding must be assigned here, before the data setter runs, because the setter
        // writes to its views.
        binding = ViewBarcodeBinding.bind(this)

        orientation = VERTICAL

        binding.barcodeImage.setDebouncedOnTapListener {
            data?.let {
                val bottomSheet = BarcodeBottomSheetDialog.newInstance(
                    it,
                    BarcodeFormat.CODE_128,
                    90,
                    screenshotsEnabled,
                )

                // The tag names the dialog within the fragment manager of the activity that hosts
                // this view.
                bottomSheet.show(context.findAppCompatActivity().supportFragmentManager, "BarcodeBottomSheetDialog")
            }
        }
    }
}
