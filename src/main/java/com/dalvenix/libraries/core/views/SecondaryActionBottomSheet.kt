/*
 * Shows a bottom sheet whose message and positive button appear only when their text is passed in
 * the arguments, and reports the outcome through the fragment result API. The request key is a
 * String stored in the arguments under ResultOptions.ACTION_CODE. Each result bundle carries an
 * Int under that same key, read from the arguments under POSITIVE_BUTTON_TAPPED for a tap or under
 * DISMISSED for a dismissal.
 */
package com.dalvenix.libraries.core.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.databinding.BottomSheetSecondaryActionBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass

class SecondaryActionBottomSheet : BaseBottomSheetDialogFragment2() {

    companion object

    /**
     * Argument keys for the shown texts; when a key is absent, the matching view keeps the
     * visibility set in the layout.
     */
    object BundleOptions {
        const val TITLE = "secondaryActionBottomSheet_key_message"
        const val POSITIVE_BUTTON_MESSAGE = "secondaryActionBottomSheet_key_positive_button"
    }

    object ResultOptions {
        const val POSITIVE_BUTTON_TAPPED = "secondaryActionBottomSheet_key_positive_button_action"
        const val DISMISSED = "secondaryActionBottomSheet_dismiss_action";
        /**
         * Used twice: it is read as a String from the arguments to get the request key, and
         * written as an Int into each result bundle.
         */
        const val ACTION_CODE = "secondaryActionBottomSheet_key_action_code"
    }

    override val layoutResId: Int = R.layout.bottom_sheet_secondary_action

    /**
     * Bound through the view with id root in the inflated layout.
     */
    private val binding by viewBinding<SecondaryActionBottomSheet, BottomSheetSecondaryActionBinding>(BottomSheetSecondaryActionBinding::bind, R.id.root)

    /**
     * @return the fragment result request key passed in the arguments
     */
    private fun getActionCode() = requireArguments().getString(ResultOptions.ACTION_CODE)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val title = requireArguments().getString(BundleOptions.TITLE)

        val btnMessage = requireArguments().getString(BundleOptions.POSITIVE_BUTTON_MESSAGE)

        title?.let { title ->
            binding.message.apply {
                visibility = View.VISIBLE
                text = title
            }
        }

        btnMessage?.let { btnMessage ->
            binding.positiveButton.apply {
                visibility = View.VISIBLE
                text = btnMessage
            }

        }

        // When the arguments hold no request key, no result is posted, but the sheet is still
        // dismissed.
        binding.positiveButton.setDebouncedOnTapListener {
            // getInt gives 0 when the caller stored no code under this key, so 0 is what gets
            // delivered.
            val actionCode = requireArguments().getInt(ResultOptions.POSITIVE_BUTTON_TAPPED)
            val result = Bundle()
            result.putInt(ResultOptions.ACTION_CODE, actionCode)

            getActionCode()?.let { setFragmentResult(it, result) }
            dismissDelayed()
        }

    }

    /**
     * Runs on dismissal and posts the DISMISSED code (0 if absent) under the same request key,
     * before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val actionCode = requireArguments().getInt(ResultOptions.DISMISSED)
        val result = Bundle()
        result.putInt(ResultOptions.ACTION_CODE, actionCode)

        getActionCode()?.let { setFragmentResult(it, result) }
        super.onDismiss(dialog)
    }

    class Builder(val kClass: KClass<*>) {
        val bundle = Bundle()
    }
}
