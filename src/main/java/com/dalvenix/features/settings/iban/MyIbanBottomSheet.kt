/*
 * Shows a bottom sheet with the account owner, IBAN and BIC/SWIFT values and closes it on a
 * debounced tap. The values arrive as String arguments stored under the companion keys, and
 * Builder carries the bundle they go into along with the sheet's class. They are read and bound in
 * onViewCreated, once the dialog's view exists.
 */
package com.dalvenix.features.settings.iban

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.settings.R
import com.dalvenix.features.settings.databinding.BottomSheetMyIbanBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass

class MyIbanBottomSheet : BaseBottomSheetDialogFragment2() {

    override val layoutResId: Int = R.layout.bottom_sheet_my_iban

    // ---------- //
    // Properties //
    // ---------- //

    // The binding root is looked up by id inside the dialog's view
    private val binding: BottomSheetMyIbanBinding by viewBinding(BottomSheetMyIbanBinding::bind, 2131363051)

    // --------------------- //
    // Base Fragment methods //
    // --------------------- //

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            // requireArguments throws if the sheet was shown without arguments. A missing key
            // gives null, and that row keeps its layout value.
            val accountOwnerText = requireArguments().getString(KEY_IBAN_INFO_BS_ACCOUNT_OWNER_TEXT)
            val ibanNumberText = requireArguments().getString(KEY_IBAN_INFO_BS_IBAN_TEXT)
            val ibanBicText = requireArguments().getString(KEY_IBAN_INFO_BS_BIC_TEXT)

            if (accountOwnerText != null) lbvMyIbanBsAccountOwner.setValue(accountOwnerText)
            if (ibanNumberText != null) lbvMyIbanBsIbanNumber.setValue(ibanNumberText)
            if (ibanBicText != null) lbvMyIbanBsBicOrSwiftCode.setValue(ibanBicText)

            // dismissNow removes the sheet at once instead of scheduling the dismissal.
            closeButton.setDebouncedOnTapListener { dismissNow() }
        }
    }

    // --------------- //
    // Data containers //
    // --------------- //

    class Builder(val kClass: KClass<MyIbanBottomSheet>) {
        /**
         * Callers put String values into bundle under the companion keys.
         */
        val bundle = Bundle()
    }

    class BundleOptions

    companion object {
        /**
         * Callers must put their values under these exact strings; a value under any other key is
         * never read.
         */
        const val KEY_IBAN_INFO_BS_ACCOUNT_OWNER_TEXT = "myIbanBottomSheet_key_account_owner_text"
        const val KEY_IBAN_INFO_BS_IBAN_TEXT = "myIbanBottomSheet_key_iban_text"
        const val KEY_IBAN_INFO_BS_BIC_TEXT = "myIbanBottomSheet_key_bic_text"
    }

}
