/*
 * Shows a bottom sheet where the user types a code, and keeps the activity-scoped view model's
 * state in step with that input. A text watcher strips separators and regroups the text into
 * hyphen-joined blocks of four, then writes the result into the state. That state fills the field
 * once on start and enables the confirm button. Confirming sends the code without hyphens to the
 * view model, and a ShowConfirmationDialog event dismisses the sheet.
 */
package com.dalvenix.features.topup.abon

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.BottomSheetAbonCodeInputBinding
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.GlobalLayoutKeyboardListener
import com.dalvenix.libraries.core.extensions.clearBackground
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.requestFocusAndShowKeyboard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AbonCodeInputBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    override val layoutResId = R.layout.bottom_sheet_abon_code_input

    private val binding by viewBinding(BottomSheetAbonCodeInputBinding::bind)
    /**
     * Scoped to the hosting activity, so the entered code and the events are shared with it rather
     * than lost with this sheet.
     */
    override val viewModel: AbonViewModel by activityViewModel()
    private val globalLayoutKeyboardListener by lazy { GlobalLayoutKeyboardListener(view) }

    private val codeInputChangeListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(editable: Editable?) {
            // The watcher detaches itself before rewriting the text, because its own replace would
            // otherwise fire afterTextChanged again; it reattaches at the end.
            binding.codeInput.removeTextWatcher(this)

            // After stripping, a hyphen goes before every fourth index, so "1234-56789" becomes
            // "123456789" and then "1234-5678-9".
            val text = editable.toString().replace("-", "").replace(".", "").replace("/", "")
            val separated = buildString {
                for (i in text.indices) {
                    if (i > 0 && i % 4 == 0)
                        append('-')
                    append(text[i])
                }
            }

            editable?.replace(0, editable.length, separated)
            // The state keeps the hyphenated form, so a complete code of 16 characters has length
            // 19.
            viewModel.uiState.update { it.copy(code = separated) }
            binding.codeInput.addTextWatcher(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (view.parent as View).clearBackground()

        /**
         * Fills the input once with a code that is already in the state,
         * for cases when input is pre-filled
         */
        viewModel.uiState.take(1).collectWhenStarted(viewLifecycleOwner) { state ->
            state.code?.let { binding.codeInput.text = it }
        }

        /**
         * Confirm button is enabled only for a complete code
         */
        viewModel.uiState.collectWhenStarted(viewLifecycleOwner) { state ->
            binding.abonConfirmButton.isEnabled = state.code?.length == 19
        }

        /**
         * Events/Actions consumed from view-model
         */
        viewModel.abonEvents.collectWhenStarted(viewLifecycleOwner) { action ->
            when (action) {
                is AbonAction.ShowConfirmationDialog -> dismiss()
                else -> Unit
            }
        }

        lifecycleScope.launch {
            val codeInput = binding.codeInput

            codeInput.addTextWatcher(codeInputChangeListener)

            // Shows an error when the code stays incomplete for a while
            lifecycleScope.launch {
                // Each text change cancels the pending error timer and clears the error, so only
                // the latest incomplete text can raise an error, and only 8 seconds after it was
                // typed.
                var errorJob: Job? = null
                codeInput.textChanges().collect { code ->
                    errorJob?.cancel()
                    codeInput.setError(null)

                    // A length of 19 means four groups of four characters plus three hyphens; any
                    // other length starts the timer.
                    if (code.length != 19) {
                        errorJob = lifecycleScope.launch {
                            delay(8_000)
                            codeInput.setError(getString(R.string.abon_code_error))
                        }
                    }
                }
            }
        }

        binding.abonConfirmButton.setDebouncedOnTapListener {
            // Nothing is sent while the state has no code; the hyphens are removed before the code
            // reaches onCodeRead.
            viewModel.uiState.value.code?.let { code ->
                viewModel.onCodeRead(code.replace("-", ""))
            }
        }

        // When the listener reports true the input takes focus and the keyboard is shown;
        // otherwise focus is cleared.
        globalLayoutKeyboardListener.observe(viewLifecycleOwner) {
            val codeInput = binding.codeInput
            lifecycleScope.launch {
                if (it) {
                    codeInput.requestFocusAndShowKeyboard(100)
                } else {
                    codeInput.clearFocus()
                }
            }
        }

        // Focuses the input and opens the keyboard as soon as the sheet's view is created.
        lifecycleScope.launch {
            binding.codeInput.requestFocusAndShowKeyboard(100)
        }
    }

    companion object
}
