/*
 * Shows a bottom sheet for editing a name and returns the edited text through the fragment result
 * API. Builder fills the arguments bundle and shows the sheet. onViewCreated reads that bundle to
 * prefill the input. A confirm tap sends the action code and the current text under the request
 * key from the same bundle. Both buttons close the sheet with dismissDelayed.
 */
package com.dalvenix.libraries.core.bottomsheets

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.GlobalLayoutKeyboardListener
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.databinding.BottomSheetChangeNameBinding
import com.dalvenix.libraries.core.ui.extensions.requestFocusAndShowKeyboard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class ChangeNameBottomSheet : BaseBottomSheetDialogFragment2() {

    private val binding by viewBinding(BottomSheetChangeNameBinding::bind, R.id.root)

    /**
     * The listener is lazy, so view is read on first use, inside onViewCreated, when the
     * fragment's view already exists.
     */
    private val globalLayoutKeyboardListener by lazy {
        GlobalLayoutKeyboardListener(view)
    }

    override val layoutResId: Int = R.layout.bottom_sheet_change_name

    /**
     * This gives "wallet-bottom-sheet-changeNameBottomSheet".
     */
    override val analyticsScreenName: String = "wallet-bottom-sheet-%s".format("changeNameBottomSheet")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = requireArguments().getString(BundleOptions.KEY_NAME)
        binding.nameInput.text = name.orEmpty()
        binding.confirmButton.setDebouncedOnTapListener {
            // This is read at tap time. If the caller never set the code, getInt returns 0.
            val actionCode = requireArguments().getInt(BundleOptions.KEY_CONFIRM_BUTTON_CODE)
            val name = binding.nameInput.text

            val result = Bundle().apply {
                putInt(ResultOptions.KEY_ACTION_CODE, actionCode)
                putString(ResultOptions.KEY_NAME, name)
            }

            // Without a request key no result is sent, but the sheet still closes.
            requireArguments().getString(BundleOptions.REQUEST_CODE)?.let {
                setFragmentResult(it, result)
            }

            dismissDelayed()
        }
        binding.closeButton.setDebouncedOnTapListener {
            dismissDelayed()
        }
        // The listener is bound to the view lifecycle. A true value puts focus back on the input
        // and shows the keyboard again. A false value removes focus.
        globalLayoutKeyboardListener.observe(viewLifecycleOwner) {
            if (it) {
                lifecycleScope.launch {
                    binding.nameInput.requestFocusAndShowKeyboard(100L)
                }
            } else {
                binding.nameInput.clearFocus()
            }
        }
        lifecycleScope.launch {
            binding.nameInput.requestFocusAndShowKeyboard(100L)
        }
    }

    /**
     * These keys are for the result bundle. KEY_NAME has the same string as
     * BundleOptions.KEY_NAME, but it goes into a different bundle.
     */
    class ResultOptions {
        companion object {
            const val KEY_NAME = "keyName"
            const val KEY_ACTION_CODE = "keyActionCode"
        }
    }

    class BundleOptions {
        companion object {
            const val KEY_NAME = "keyName"
            const val KEY_CONFIRM_BUTTON_CODE = "keyConfirmButtonCode"
            const val REQUEST_CODE = "keyRequestCode"
        }
    }

    /**
     * kClass must be ChangeNameBottomSheet or a subclass with a no-argument constructor, or else
     * newInstance or the cast throws. Callers put KEY_NAME and KEY_CONFIRM_BUTTON_CODE into args
     * before calling show.
     */
    class Builder(private val kClass: KClass<*>) {

        val args = Bundle()

        fun show(manager: FragmentManager) {
            // This overwrites any request key the caller set, so results always arrive under
            // CHANGE_NAME_BOTTOM_SHEET_REQUEST_CODE.
            args.putString(BundleOptions.REQUEST_CODE, CHANGE_NAME_BOTTOM_SHEET_REQUEST_CODE)
            (kClass.java.newInstance() as ChangeNameBottomSheet).apply {
                arguments = args
            }.show(manager, "changeNameBottomSheet")
        }
    }

    companion object {
        const val CHANGE_NAME_BOTTOM_SHEET_REQUEST_CODE = "changeNameBottomSheetRequestCode"
    }
}
