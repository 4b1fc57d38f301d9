/*
 * Shows a code string from the view model in a bottom-sheet dialog, both as underlined text and as
 * a QR code image, and lets the user share that text or request a PDF. The view model's codeData
 * stream drives the text and image. A tap on the download view goes to onGeneratePdfTapped, and
 * whatever pdfData later emits is passed to openPdf. The tap handlers and both observers are
 * attached before viewModel.start() is called as the last step.
 */
package com.dalvenix.features.mycode

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnNextLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.mycode.databinding.FragmentMyCodeBinding
import com.dalvenix.libraries.barcode.BarcodeEncoder
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.openPdf
import com.dalvenix.libraries.core.views.onTapped
import com.google.zxing.BarcodeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCodeFragment : BaseBottomSheetDialogFragment() {

    @LayoutRes
    override val layoutResId: Int = R.layout.fragment_my_code

    private val binding by viewBinding(FragmentMyCodeBinding::bind)

    override val viewModel: MyCodeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs right after the base onCreate, before any view exists.
        setupFullScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners and observers below keep using the binding fetched here
        val binding = this.binding
        binding.myCodeUrl.onTapped {
            val context = requireContext()
            val shareText = binding.myCodeUrl.text.toString()
            val shareTitle = getString(R.string.my_code_share)
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            intent.type = "text/plain"
            // The chooser opens only when some activity can handle a plain-text send; otherwise
            // the tap does nothing instead of throwing ActivityNotFoundException.
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                ContextCompat.startActivity(context, Intent.createChooser(intent, shareTitle), null)
            }
        }
        binding.downloadPdfCode.onTapped {
            viewModel.onGeneratePdfTapped()
        }
        viewModel.codeData.observe(this) { myCodeString ->
            val content = SpannableString(myCodeString)
            // The span runs from 0 to the full length, so the whole string is underlined; an empty
            // string gets a zero-length span.
            content.setSpan(UnderlineSpan(), 0, content.length, 0)
            binding.myCodeUrl.text = content
            binding.myCodeImageView.run {
                // Draw the QR code once the view has its final size
                if (ViewCompat.isLaidOut(this) && !this.isLayoutRequested) {
                    // The measured width and height set the bitmap size, so the QR image matches
                    // the view's pixel size.
                    this.setImageBitmap(
                        BarcodeEncoder.encode(
                            myCodeString,
                            BarcodeFormat.QR_CODE,
                            measuredWidth,
                            measuredHeight
                        )
                    )
                } else {
                    // Before layout the measured size can still be zero, so encoding waits for the
                    // next layout pass, which runs this block once.
                    this.doOnNextLayout {
                        setImageBitmap(
                            BarcodeEncoder.encode(
                                myCodeString,
                                BarcodeFormat.QR_CODE,
                                measuredWidth,
                                measuredHeight
                            )
                        )
                    }
                }
            }
        }
        viewModel.pdfData.observe(this) {
            // If the fragment has no context any more, the emitted PDF data is dropped.
            context?.let { context -> context.openPdf(it) }
        }
        viewModel.start()
    }
}
