package com.dalvenix.libraries.core

import android.text.Editable
import android.text.TextWatcher

/**
 * Text watcher base whose before and on change callbacks are final no-ops, so subclasses react
 * only through afterTextChanged, which is empty unless overridden.
 */
open class SimpleTextWatcher : TextWatcher {
    final override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no impl
    }

    final override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no impl
    }

    override fun afterTextChanged(s: Editable?) {
        // no impl
    }
}
