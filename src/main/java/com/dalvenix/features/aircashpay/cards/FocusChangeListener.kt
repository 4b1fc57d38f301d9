/*
 * Picks one of four focus behaviours by index and casts the stored view and item to the types that
 * branch expects, so the caller must pair each index with matching types or the casts throw. Index
 * 0 puts the code view's money input into edit mode, but only when focus is gained. Indexes 1 and
 * 2 recompute phone or email validity on every focus change and write it into the info fragment's
 * view model state. Any other index mirrors focus onto the edit text's selected state and forwards
 * it to the money input's callback.
 */
package com.dalvenix.features.aircashpay.cards

import android.view.View
import android.widget.EditText

import com.dalvenix.features.aircashpay.databinding.ViewCodeWithoutAmountBinding
import com.dalvenix.features.registration.info.InfoFragment
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.phoneinput.PhoneInputView

import kotlinx.coroutines.flow.update

class FocusChangeListener(private val view: View, private val item: Any, private val index: Int): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (index) {
            0 -> {
                if (hasFocus)(view as CodeWithoutAmountView).setEditMode((item as ViewCodeWithoutAmountBinding).moneyInput, true)
            }
            1 -> {
                // The phone number counts as valid only when the local number is non-empty and the
                // inner text input shows no error.
                if ((view as PhoneInputView).localNumber.isNotEmpty() && view.binding.inputFieldTextInputView.error == null) (item as InfoFragment).infoViewModel.uiState.update {
                    it.copy(isPhoneInputValid = true)
                }
                else (item as InfoFragment).infoViewModel.uiState.update {
                    it.copy(isPhoneInputValid = false)
                }
            }
            2 -> {
                // The email counts as valid only with no error and at least one typed character.
                if ((view as TextInputView).error == null && view.text.length > 0) (item as InfoFragment).infoViewModel.uiState.update {
                    it.copy(isEmailInputValid = true)
                }
                else (item as InfoFragment).infoViewModel.uiState.update {
                    it.copy(isEmailInputValid = false)
                }
            }
            else -> {
                (view as EditText).isSelected = hasFocus
                (item as MoneyInputView).focusChangeCallback?.invoke(v!!, hasFocus)
            }


        }
    }

}
