/*
 * Shows one loyalty card in a bottom sheet with its logo or name, its code as text and a barcode
 * image. newInstance stores the card and a preview flag in the arguments, and onViewCreated reads
 * them back and hands them to setupBindings, which fills the views. The card's code type string
 * becomes a CodeType, then a ZXing format. A host sets listener to hear save and close taps.
 */
package com.dalvenix.features.loyalty

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.loyalty.databinding.FragmentLoyaltyCardBinding
import com.dalvenix.libraries.barcode.setBarcode
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.views.onTapped
import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import org.koin.android.ext.android.inject

class LoyaltyCardFragment : BaseBottomSheetDialogFragment2() {

    private val barcodeMapper by inject<ZxingBarcodeMapper>()

    private val binding by viewBinding(FragmentLoyaltyCardBinding::bind, R.id.loyaltyCardLayout)

    override val layoutResId: Int = R.layout.fragment_loyalty_card

    override val analyticsScreenName: String?
        get() = "wallet-loyaltyCards-myCard"

    var listener: Listener? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Without arguments, or when the stored card is not a MyLoyaltyCard, the views stay
        // unfilled.
        val arguments = arguments ?: return

        // API 33 and up read the card through IntentExtras, while older versions use the
        // deprecated untyped getParcelable with the same extraCard key.
        val card = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getLoyaltyCardFromBundle(arguments) as? MyLoyaltyCard
        } else {
            @Suppress("DEPRECATION") arguments.getParcelable<Parcelable>("extraCard") as? MyLoyaltyCard
        } ?: return
        val isPreview = arguments.getBoolean("extraPreview")

        setupBindings(card, isPreview)
    }

    private fun setupBindings(
        card: MyLoyaltyCard,
        preview: Boolean,
    ) = with(binding) {
        // The name text shows only when there is no logo URL to load.
        loyaltyCardName.isVisible = card.logoUrl == null

        with(requireContext()) {
            val imageUrl = card.logoUrl

            Glide.with(this).load(imageUrl).into(cardLogo)
        }

        loyaltyCardName.text = card.name
        val code = card.code

        // A null or empty type gives null, and any unlisted string such as "upc_a" gives
        // CodeType.Other.
        val codeType =
            when {
                card.codeType.isNullOrEmpty() -> null
                card.codeType == "qr_code" -> CodeType.QrCode.instance
                card.codeType == "pdf_417" -> CodeType.Pdf417.instance
                card.codeType == "code_128" -> CodeType.Code128.instance
                card.codeType == "ean_13" -> CodeType.Ean13.instance
                card.codeType == "itf" -> CodeType.Itf.instance
                card.codeType == "code_39" -> CodeType.Code39.instance
                else -> CodeType.Other.instance
            }

        // Both a null codeType and Other end as CODE_128, because Other maps to null in the when
        // and the elvis supplies the default.
        val format =
            codeType?.let {
                // Resolves the injected mapper, then maps the code type to its ZXing format
                with(barcodeMapper) {
                    when (it) {
                        CodeType.QrCode.instance -> BarcodeFormat.QR_CODE
                        CodeType.Pdf417.instance -> BarcodeFormat.PDF_417
                        CodeType.Code128.instance -> BarcodeFormat.CODE_128
                        CodeType.Ean13.instance -> BarcodeFormat.EAN_13
                        CodeType.Itf.instance -> BarcodeFormat.ITF
                        CodeType.Code39.instance -> BarcodeFormat.CODE_39
                        else -> null
                    }
                }
            } ?: BarcodeFormat.CODE_128

        setBarcode(0, barcodeImage, format, code)

        cardCode.text = card.code

        // Back and outside taps cannot dismiss a preview, so only the close button dismisses it,
        // and only a preview shows the save button.
        isCancelable = !preview

        saveButton.isVisible = preview

        saveButton.onTapped { listener?.onSave() }
        // Close notifies the listener before dismissing, while save only notifies and does not
        // dismiss.
        closeButton.onTapped {
            listener?.onClose()
            dismiss()
        }
    }

    interface Listener {
        fun onSave()

        fun onClose()
    }

    companion object {
        fun newInstance(
            card: MyLoyaltyCard,
            preview: Boolean,
        ): LoyaltyCardFragment =
            LoyaltyCardFragment().apply {
                // These keys must match the ones read in onViewCreated.
                arguments =
                    bundleOf(
                        "extraCard" to card,
                        "extraPreview" to preview,
                    )
            }
    }
}
