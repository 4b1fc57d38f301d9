package com.dalvenix.libraries.core.views

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * A watcher that clears errors on every text change
 */
class ErrorHidingTextWatcher(
    private val editText: EditText
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Any edit, including a deletion, clears the error shown on editText.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        editText.error = null
    }
}

/** Clears this field's error on every edit. */
fun EditText.setErrorHidingTextWatcher() = addTextChangedListener(ErrorHidingTextWatcher(this))
