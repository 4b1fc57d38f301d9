/*
 * Shows an info bottom sheet whose subtitle and description come from String arguments and closes
 * it on a debounced tap. Callers fill Builder's bundle under the companion keys, and onViewCreated
 * copies any values it finds into the text views.
 */
package com.dalvenix.features.settings.iban

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.settings.R
import com.dalvenix.features.settings.databinding.BottomSheetMyIbanInfoBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass

class MyIbanInfoBottomSheet : BaseBottomSheetDialogFragment2() {

    override val layoutResId: Int = R.layout.bottom_sheet_my_iban_info

    // ---------- //
    // Properties //
    // ---------- //

    private val binding: BottomSheetMyIbanInfoBinding by viewBinding(BottomSheetMyIbanInfoBinding::bind)

    // --------------------- //
    // Base Fragment methods //
    // --------------------- //

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Both values are read before the binding block; requireArguments throws if no arguments
        // were set.
        val subtitleText = requireArguments().getString(KEY_INFO_BS_SUBTITLE_TEXT)
        val descriptionText = requireArguments().getString(KEY_INFO_BS_DESCRIPTION_TEXT)

        with(binding) {
            // A null value leaves the text set by the layout in place.
            if (subtitleText != null) {
                tvMyIbanInfoSubtitle.text = subtitleText
            }
            if (descriptionText != null) {
                tvMyIbanInfoDescription.text = descriptionText
            }

            // dismissNow removes the sheet at once instead of scheduling the dismissal.
            closeButton.setDebouncedOnTapListener { dismissNow() }
        }
    }

    // --------------- //
    // Data containers //
    // --------------- //

    class Builder(val kClass: KClass<MyIbanInfoBottomSheet>) {
        val bundle = Bundle()
    }

    class BundleOptions

    companion object {
        /**
         * These keys carry no sheet-specific prefix, so they are different strings from
         * MyIbanBottomSheet's keys, and a bundle filled for that sheet shows nothing here.
         */
        const val KEY_INFO_BS_SUBTITLE_TEXT = "key_subtitle_text"
        const val KEY_INFO_BS_DESCRIPTION_TEXT = "key_description_text"
    }

}
