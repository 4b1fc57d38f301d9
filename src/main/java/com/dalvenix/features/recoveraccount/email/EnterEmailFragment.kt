/*
 * Collects an e-mail address for account recovery, passing each distinct text change to the view
 * model and rendering its state and one-off actions. The floating action button is enabled only
 * while the text matches Constants.pattern, and a non-blank mismatch shows an inline error.
 * Actions from the view model toggle the loader or report an unknown e-mail.
 */
package com.dalvenix.features.recoveraccount.email

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentEnterEmailBinding
import com.dalvenix.libraries.core.WhitespaceInputFilter
import com.dalvenix.libraries.core.constants.Constants
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.onboarding.BaseOnboardingFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class EnterEmailFragment : BaseOnboardingFragment() {

    @LayoutRes
    override val layoutResId = R.layout.fragment_enter_email

    override val screenName = "wallet-loginEmail"

    override val viewModel: EnterEmailViewModel by viewModel()

    val binding by viewBinding(FragmentEnterEmailBinding::bind)

    override fun onResume() {
        super.onResume()

        // The click listener is set on every resume, and clearFabClickListener removes it again.
        setFabClickListener(ContinueClickListener(this))

        // Enables the button from the current state at once rather than waiting for the next
        // emission.
        setFabEnabled(viewModel.uiState.value.email.matches(Constants.pattern))

        lifecycleScope.launch {
            binding.emailInput.showKeyboardWithDelay(100L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailInput.let { editText ->
            viewLifecycleOwner.lifecycleScope.launch {
                // distinctUntilChanged drops repeated equal text, so the view model is not told
                // twice about the same input.
                editText.textChanges().distinctUntilChanged()
                    .collect { input ->
                        resetFab()
                        viewModel.onInputChanged(input)
                    }
            }
            editText.addFilter(WhitespaceInputFilter())
        }

        viewModel.uiState.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner
        ) { uiState ->
            setFabEnabled(uiState.email.matches(Constants.pattern))
            binding.emailInput.setError(
                when {
                    // Blank text such as "" or "  " gets no error, so an empty field is not
                    // flagged before the user types.
                    !uiState.email.matches(Constants.pattern) && uiState.email.isNotBlank() -> getString(R.string.invalid_email)
                    else -> null
                }
            )
        }
        viewModel.actions.collectWhenStarted(
            lifecycleOwner = viewLifecycleOwner
        ) { action ->
            when (action) {
                EnterEmailAction.HideLoader -> hideLoader()
                EnterEmailAction.ShowLoader -> showLoader()
                EnterEmailAction.ShowEmailDoesNotExistError -> {
                    showFabMessage(R.string.msg_email_does_not_exist)
                    // The button stays disabled until a later state emission recomputes it from
                    // the e-mail.
                    setFabEnabled(false)
                }
            }
        }
    }

    override fun clearFabClickListener() {
        setFabClickListener(null)
        resetFab()
        showFab()
    }
}
