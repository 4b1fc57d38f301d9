/*
 * Shows a bottom sheet that explains a permission and sends the user to the app's system settings.
 * The title, description and cancelable flag come from the arguments bundle. onCreateDialog
 * applies the cancelable flag to the dialog. onViewCreated then fills in the texts and sets up the
 * single button.
 */
package com.dalvenix.libraries.core.bottomsheets

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.databinding.BottomSheetPermissionInfoBinding
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.reflect.KClass

class PermissionInfoBottomSheet : BaseBottomSheetDialogFragment2() {

    private val binding by viewBinding(BottomSheetPermissionInfoBinding::bind, R.id.root)

    override val layoutResId: Int = R.layout.bottom_sheet_permission_info

    override val analyticsScreenName: String = "wallet-bottom-sheet-%s".format("permissionInfoBottomSheet")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title is made visible only when an argument supplies it. Otherwise it keeps the
        // visibility set in the layout.
        requireArguments().getString(BundleOptions.KEY_TITLE_CODE)?.let {
            binding.title.isVisible = true
            binding.title.text = it
        }
        requireArguments().getString(BundleOptions.KEY_DESCRIPTION_CODE)?.let {
            binding.description.text = it
        }

        binding.button.setDebouncedOnTapListener {
            // Settings open first, and then the sheet closes.
            requireActivity().openAppSettings(null)
            dismissDelayed()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The cast gives access to behavior. It throws if the base class returns another
            // Dialog type.
            this as BottomSheetDialog

            // The flag defaults to true when the key is missing. isHideable is set together with
            // isCancelable, so a sheet that can't be cancelled also can't be dragged away.
            val isCancelable = requireArguments().getBoolean(BundleOptions.KEY_IS_CANCELABLE_CODE, true)
            this@PermissionInfoBottomSheet.isCancelable = isCancelable
            this.behavior.isHideable = isCancelable
        }

    class BundleOptions {
        companion object {
            const val KEY_TITLE_CODE = "keyTitleCode"
            const val KEY_DESCRIPTION_CODE = "keyDescriptionCode"
            const val KEY_IS_CANCELABLE_CODE = "keyIsCancelableCode"
        }
    }

    class Builder(private val kClass: KClass<*>) {

        val args = Bundle()
    }
}
