/*
 * Shows a barcode in a bottom sheet dialog sized to most of the window; tapping the image or the
 * close button dismisses it. newInstance packs data, format, rotation and a screenshot flag into
 * the fragment arguments through Args.toBundle. onCreateDialog and onViewCreated each read them
 * back with Args.fromBundle. The first uses them to set FLAG_SECURE when screenshots are disabled,
 * and the second to size the image and draw the barcode.
 */
package com.dalvenix.libraries.barcode

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.barcode.databinding.DialogFullScreenBarcodeBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.clearBackground
import com.dalvenix.libraries.core.ui.extensions.windowHeight
import com.dalvenix.libraries.core.ui.extensions.windowWidth
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.google.zxing.BarcodeFormat

class BarcodeBottomSheetDialog : BaseBottomSheetDialogFragment() {
    override val layoutResId: Int = R.layout.dialog_full_screen_barcode
    override val viewModel: BaseViewModel?
        get() = null

    companion object {
        fun newInstance(
            data: String,
            format: BarcodeFormat,
            rotation: Int,
            screenshotsEnabled: Boolean
        ): BarcodeBottomSheetDialog {
            return BarcodeBottomSheetDialog().apply {
                arguments = Args(data, format, rotation, screenshotsEnabled).toBundle()
            }
        }
    }

    private val binding by viewBinding(DialogFullScreenBarcodeBinding::bind)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before onCreateDialog and onViewCreated in the fragment lifecycle.
        setupFullScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).apply {
            clearBackground()
        }
        // Both the close button and the barcode image dismiss the dialog.
        binding.closeButton.setFirstTapListener {
            dismiss()
        }
        binding.barcodeImage.setFirstTapListener {
            dismiss()
        }
        Args.fromBundle(arguments).apply {
            // With empty data nothing is resized or drawn, and the image keeps its layout.
            if (data.isNotEmpty()) {
                // The image is 80% of window height by 70% of window width. For example, a
                // 1000-wide, 2000-high window gives a 700x1600 image. Without an attached
                // activity, the image's current height and width are used.
                val barcodeHeight = activity?.windowHeight?.times(0.80)?.toInt()
                    ?: binding.barcodeImage.height
                val barcodeWidth = activity?.windowWidth?.times(0.70)?.toInt()
                    ?: binding.barcodeImage.width
                binding.barcodeImage.apply {
                    // Replaces the image's layout params with LinearLayout params centred within
                    // the parent.
                    layoutParams = LinearLayout.LayoutParams(barcodeWidth, barcodeHeight).apply {
                        gravity = Gravity.CENTER
                    }
                }
                binding.barcodeImage.generateBarcode(data, format, rotation)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val screenshotsEnabled = Args.fromBundle(arguments).screenshotsEnabled
        // FLAG_SECURE goes on the dialog's own window, which is separate from the activity's, and
        // blocks screenshots and screen recording of it.
        if (!screenshotsEnabled) {
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        return dialog
    }

    data class Args(
        val data: String,
        val format: BarcodeFormat,
        val rotation: Int,
        val screenshotsEnabled: Boolean
    ) {
        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle?): Args {
                // A null bundle gives empty data, CODE_128, rotation 0 and screenshots enabled. A
                // non-null bundle that lacks the flag key makes getBoolean return false, so
                // screenshots are disabled.
                val data = bundle?.getString("extraBarcodeData") ?: ""
                val formatName = bundle?.getString("extraBarcodeFormat") ?: ""
                val format = if (formatName.isNotEmpty()) {
                    // valueOf throws IllegalArgumentException for a name that is not a
                    // BarcodeFormat constant. toBundle stores format.name, so a round trip
                    // restores the format.
                    BarcodeFormat.valueOf(formatName)
                } else {
                    BarcodeFormat.CODE_128
                }
                val rotation = bundle?.getInt("extraBarcodeRotation") ?: 0
                val screenshotsEnabled = bundle?.getBoolean("extraScreenshotsEnabled") ?: true
                return Args(data, format, rotation, screenshotsEnabled)
            }
        }

        fun toBundle(): Bundle {
            // These keys must match the ones read in fromBundle.
            return bundleOf(
                "extraBarcodeData" to data,
                "extraBarcodeFormat" to format.name,
                "extraBarcodeRotation" to rotation,
                "extraScreenshotsEnabled" to screenshotsEnabled
            )
        }
    }

}
