/*
 * Shows a list of languages passed in the arguments, highlights the preselected one, and reports
 * the tapped language as a fragment result. On a row tap, the adapter callback copies the caller's
 * action code and puts the chosen `Language` into a bundle. It posts that bundle under the
 * caller's request key and then dismisses the sheet. On API 33 and above, parcelable arguments are
 * read through `IntentExtrasHelper`; below that, they are read with the untyped `Bundle` getters.
 * `onCreateDialog` adds top padding to the dialog window.
 */
package com.dalvenix.features.settings.language

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.partnership.orderaircashcard.ui.list.IntentExtrasHelper
import com.dalvenix.features.settings.R
import com.dalvenix.features.settings.databinding.BottomSheetChangeLanguageBinding
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.reflect.KClass

@Deprecated("Not in use as a legacy refactor")
class ChangeLanguageBottomSheet : BaseBottomSheetDialogFragment2() {

    class Builder(private val sheetClass: KClass<out BaseBottomSheetDialogFragment2>) {
        val bundle = Bundle()
    }

    object BundleOptions {
        const val REQUEST_CODE = "keyRequestCode"
        const val ACTION_CODE = "keyActionCode"
        const val LANGUAGES_CODE = "keyLanguagesCode"
    }

    object ResultOptions {
        const val SELECTED_LANGUAGE = "keySelectedLanguageId"

        /**
         * Reads `SELECTED_LANGUAGE` both from this sheet's input arguments, for the preselection,
         * and from result bundles. It returns null when the key is absent or the value is not a
         * `Language`.
         */
        fun Bundle.getSelectedLanguage(): Language? {
            return if (Build.VERSION.SDK_INT >= 33)
                IntentExtrasHelper.getSelectedLanguage(this) as? Language
            else
                getParcelable<Language>(SELECTED_LANGUAGE) as? Language
        }
    }


    // 2131363058 is the id of the binding's root view inside the dialog
    private val binding: BottomSheetChangeLanguageBinding by viewBinding(
            BottomSheetChangeLanguageBinding::bind,
            2131363058
    )
    /**
     * Evaluates to "wallet-bottom-sheet-changeLanguageBottomSheet", which is exposed through
     * `analyticsScreenName`.
     */
    private val screenName: String = "wallet-bottom-sheet-%s".format("changeLanguageBottomSheet")

    /**
     * Lazy, so the click lambda and its `requireArguments` calls exist only after the first
     * `.value` access in `onViewCreated`. A missing action code is forwarded as 0.
     * `dismissDelayed` runs even when no request key was given and nothing is posted.
     */
    private val languageListAdapter = lazy {
        LanguageListAdapter {
            val bundle = Bundle()
            bundle.putInt(BundleOptions.ACTION_CODE, requireArguments().getInt(BundleOptions.ACTION_CODE))
            bundle.putParcelable(ResultOptions.SELECTED_LANGUAGE, it)
            requireArguments().getString(BundleOptions.REQUEST_CODE)?.let { key ->
                setFragmentResult(
                        key,
                        bundle
                )
            }
            dismissDelayed()
        }
    }

    override val layoutResId: Int = R.layout.bottom_sheet_change_language

    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws if the base class returns a dialog that is not a `BottomSheetDialog`.
        // The top padding equals the material minimum peek-height dimension.
        val dialog: Dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.window?.decorView?.let {
            val dimen = resources.getDimensionPixelSize(R.dimen.design_bottom_sheet_peek_height_min)
            it.setPadding(it.paddingLeft, dimen, it.paddingRight, it.paddingBottom)
        }
        return dialog
    }

    override val analyticsScreenName: String? get() = this.screenName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            recyclerView.adapter = languageListAdapter.value
            recyclerView.layoutManager = LinearLayoutManager(requireContext())

            // If the languages key is absent this submits null, which `ListAdapter` treats as an
            // empty list.
            languageListAdapter.value.submitList(
                    if (Build.VERSION.SDK_INT >= 33)
                        IntentExtrasHelper.getLanguagesCodeList(requireArguments())
                    else
                        requireArguments().getParcelableArrayList<Language>(BundleOptions.LANGUAGES_CODE)
            )

            // The adapter does not refresh rows when this property changes. Rows bound after this
            // assignment show the highlight, but rows already bound do not update.
            languageListAdapter.value.selectedLanguage = with(ResultOptions) {
                requireArguments().getSelectedLanguage()
            }

            closeButton.setDebouncedOnTapListener { dismissDelayed() }
        }
    }

    companion object
}
