/*
 * Shows a bottom sheet with a warning card and two buttons, and reports a tap on the verify button
 * back to the caller as a fragment result. A caller fills `Builder.bundle` with the
 * `BundleOptions` entries, and `show` adds the request key, attaches the bundle as arguments and
 * displays the sheet. `onViewCreated` copies any supplied texts onto the card and wires both
 * buttons. The verify button posts a bundle holding the caller's action code under
 * `ResultOptions.ACTION_CODE`, using the request key that `show` stored.
 */
package com.dalvenix.features.settings.iban

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.settings.R
import com.dalvenix.features.settings.databinding.BottomSheetMyIbanVerifyProfileBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass

class MyIbanVerifyProfileBottomSheet : BaseBottomSheetDialogFragment2() {

    /**
     * Argument keys. All four texts are optional, and the action code is read only when the verify
     * button is tapped.
     */
    object BundleOptions {
        const val VERIFY_PROFILE_ACTION = "key_verify_profile_action"
        const val SUBTITLE_1_TEXT = "key_subtitle_1_text"
        const val SUBTITLE_2_TEXT = "key_subtitle_2_text"
        const val DESCRIPTION_1_TEXT = "key_description_1_text"
        const val DESCRIPTION_2_TEXT = "key_description_2_text"
        const val VERIFY_PROFILE_REQUEST_CODE = "key_verify_profile_request_code"
    }

    object ResultOptions {
        const val ACTION_CODE = "key_action_code"
    }

    /**
     * Callers put the BundleOptions entries into bundle; show adds the request key.
     */
    class Builder(private val sheetClass: KClass<MyIbanVerifyProfileBottomSheet>) {
        val bundle = Bundle()

        fun show(
            fragmentManager: FragmentManager
        ) {
            // This overwrites any request key the caller put in the bundle, so result listeners
            // must register under `KEY_REQUEST_VERIFY_PROFILE`.
            bundle.apply {
                putString(
                    BundleOptions.VERIFY_PROFILE_REQUEST_CODE,
                    KEY_REQUEST_VERIFY_PROFILE
                )
            }
            // `newInstance` needs a public no-argument constructor. The tag string is the same
            // value as `TAG`.
            val dialogFragment = sheetClass.java.newInstance().apply {
                arguments = bundle
            }
            dialogFragment.show(fragmentManager, "tag_MyIbanVerifyProfileBottomSheet")
        }
    }

    private val binding by viewBinding(BottomSheetMyIbanVerifyProfileBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val subtitle1Text = requireArguments().getString(BundleOptions.SUBTITLE_1_TEXT)
        val subtitle2Text = requireArguments().getString(BundleOptions.SUBTITLE_2_TEXT)
        val description1Text = requireArguments().getString(BundleOptions.DESCRIPTION_1_TEXT)
        val description2Text = requireArguments().getString(BundleOptions.DESCRIPTION_2_TEXT)

        with(binding) {
            // Each text is applied only when it was passed, so the card keeps its current value
            // for any missing key.
            subtitle1Text?.let {
                warningCard.subtitle1 = it
            }

            subtitle2Text?.let {
                warningCard.subtitle2 = it
            }

            description1Text?.let {
                warningCard.description1 = it
            }

            description2Text?.let {
                warningCard.description2 = it
            }

            closeButton.setDebouncedOnTapListener {
                dismiss()
            }

            verifyProfileButton.setDebouncedOnTapListener {
                // `getInt` returns 0 when `VERIFY_PROFILE_ACTION` was never put, so the result
                // then carries action code 0.
                val code = requireArguments().getInt(BundleOptions.VERIFY_PROFILE_ACTION)
                val bundle = Bundle()
                bundle.putInt(ResultOptions.ACTION_CODE, code)
                // A result is posted only if the request key argument exists. The sheet stays open
                // after posting.
                requireArguments().getString(BundleOptions.VERIFY_PROFILE_REQUEST_CODE)?.let { key ->
                    setFragmentResult(key, bundle)
                }
            }
        }
    }

    override val layoutResId: Int = R.layout.bottom_sheet_my_iban_verify_profile

    companion object {
        const val TAG = "tag_MyIbanVerifyProfileBottomSheet"
        const val KEY_REQUEST_VERIFY_PROFILE = "verifyProfileRequestKeyAction"
    }
}
