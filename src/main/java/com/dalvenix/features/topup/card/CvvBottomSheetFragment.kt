/*
 * Shows a bottom sheet that collects a CVV and returns it to the caller through the Fragment
 * Result API. Its arguments set the button title, the allowed length range, an action code and the
 * request key. On confirm, the action code and the typed text are packed into a Bundle and
 * delivered under that key, and then the sheet is dismissed. Each text change enables or disables
 * the confirm button at once and again after a delay, while a keyboard listener keeps focus on the
 * input in step with the keyboard.
 */
package com.dalvenix.features.topup.card

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.FragmentCvvBottomSheetBinding
import com.dalvenix.libraries.core.GlobalLayoutKeyboardListener
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.requestFocusAndShowKeyboard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.validator.LengthInputValidator
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

internal class CvvBottomSheetFragment : BaseBottomSheetDialogFragment2() {

    /**
     * Lazy, so `view` is read only on first use inside onViewCreated, once the view exists;
     * reading it at construction would capture null.
     */
    private val keyboardListener by lazy { GlobalLayoutKeyboardListener(view) }

    private val binding by viewBinding(FragmentCvvBottomSheetBinding::bind, R.id.root)

    override val layoutResId: Int = R.layout.fragment_cvv_bottom_sheet

    /**
     * With TAG "cvvBottomSheet" this becomes "wallet-bottom-sheet-cvvBottomSheet".
     */
    override val analyticsScreenName: String = "wallet-bottom-sheet-%s".format(TAG)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            confirmButton.text = requireArguments().getString(KEY_CONFIRM_BUTTON_TITLE)
            // Uses the same min and max arguments as the enable check further down; Bundle.getInt
            // gives 0 for a missing key.
            cvvInput.validators.add(
                LengthInputValidator(
                    minLength = requireArguments().getInt(KEY_MIN_CVV_LENGTH),
                    maxLength = requireArguments().getInt(KEY_MAX_CVV_LENGTH),
                    value = getString(R.string.topup_input_error_cvv)
                )
            )
            // Caps input at the max length, so with a max of 4 a fifth digit is never accepted.
            cvvInput.addFilter(InputFilter.LengthFilter(requireArguments().getInt(KEY_MAX_CVV_LENGTH)))

            confirmButton.setDebouncedOnTapListener {
                val actionCode = requireArguments().getInt(KEY_TOP_UP_BUTTON_ACTION)
                val textValue = cvvInput.text
                val extra = Bundle().apply {
                    putInt(KEY_ACTION_CODE, actionCode)
                    putString(KEY_CVV_VALUE, textValue)
                }
                // Without a request key no result is delivered, but the sheet still dismisses.
                requireArguments().getString(KEY_REQUEST_CODE)?.let { setFragmentResult(it, extra) }
                dismissDelayed()
            }

            // When the keyboard reappears, the input takes focus again; when it hides, focus is
            // cleared so the field does not stay focused.
            keyboardListener.observe(viewLifecycleOwner) { visible ->
                if (visible) {
                    lifecycleScope.launch {
                        binding.cvvInput.requestFocusAndShowKeyboard(100)
                    }
                } else {
                    binding.cvvInput.clearFocus()
                }
            }

            lifecycleScope.launch {
                cvvInput.textChanges().collectWhenStarted(viewLifecycleOwner) { s ->
                    val min = requireArguments().getInt(KEY_MIN_CVV_LENGTH)
                    val max = requireArguments().getInt(KEY_MAX_CVV_LENGTH)
                    // The range is inclusive: with min 3 and max 4, "12" disables the button while
                    // "123" and "1234" enable it.
                    val isValid = s.length in min..max
                    confirmButton.isEnabled = isValid
                    // Each change posts a runnable that reapplies this text's state 500 ms later.
                    imageView.postDelayed(
                        DelayedStateUpdate(this@with, isValid),
                        500
                    )
                }
            }

            // Opens the keyboard on the input as soon as the view is set up, after a 100 ms delay.
            lifecycleScope.launch {
                binding.cvvInput.requestFocusAndShowKeyboard(100)
            }
        }
    }

    class Builder(val kClass: KClass<*>) {
        val bundle = Bundle()
    }

    class BundleOptions

    class ResultOptions

    companion object {
        private const val TAG = "cvvBottomSheet"
        const val KEY_CONFIRM_BUTTON_TITLE = "keyConfirmButtonTitle"
        const val KEY_MIN_CVV_LENGTH = "keyMinCvvLength"
        const val KEY_MAX_CVV_LENGTH = "keyMaxCvvLength"
        const val KEY_TOP_UP_BUTTON_ACTION = "keyTopUpButtonAction"
        const val KEY_REQUEST_CODE = "keyRequestCode"
        const val KEY_ACTION_CODE = "keyActionCode"
        const val KEY_CVV_VALUE = "keyCvvValue"
        /**
         * Callers pass this under KEY_TOP_UP_BUTTON_ACTION; ResultForwarder acts only on this
         * code.
         */
        const val TOP_UP_BUTTON_ACTION_TO_CARD = 111
    }
    private data class DelayedStateUpdate constructor(
        private val view: FragmentCvvBottomSheetBinding,
        private val enabled: Boolean
    ) : Runnable {
        override fun run() {
            // Writes only when the stored state differs from the button's current state.
            if (view.confirmButton.isEnabled != enabled) {
                view.confirmButton.isEnabled = enabled
            }
        }
    }
}
