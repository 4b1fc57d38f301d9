/*
 * Turns TextView edits into cold flows of strings, adding a new TextWatcher for each collector.
 */
package com.dalvenix.libraries.core.ui.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

// Emits the current text after every change for which shouldEmit returns true
fun TextView.onTextChangedFlow(shouldEmit: () -> Boolean): Flow<String> =
    callbackFlow {
        val listener =
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // shouldEmit is checked at each change, a null Editable is sent as an empty
                    // string, and trySend does not suspend inside the callback.
                    if (shouldEmit()) {
                        trySend(s?.toString().orEmpty())
                    }
                }
            }
        addTextChangedListener(listener)
        // Removing the watcher when the collector stops keeps it from outliving the flow.
        awaitClose { removeTextChangedListener(listener) }
    }

fun TextView.onAnyTextChangedFlow(): Flow<String> = onTextChangedFlow { true }
