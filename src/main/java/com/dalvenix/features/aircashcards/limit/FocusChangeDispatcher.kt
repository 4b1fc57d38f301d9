/*
 * Routes a focus change to a behavior picked by the integer kind: kinds 0 and 1 copy focus into an
 * input view's selected state, kind 2 forwards it to a search view's optional callback, and any
 * other kind treats the target as an EditText array.
 */
package com.dalvenix.features.aircashcards.limit

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dalvenix.features.currencyexchange.CurrencyExchangeInputView
import com.dalvenix.libraries.core.views.SearchInputView

class FocusChangeDispatcher(private val target: Any, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                (target as LimitInputView).isSelected = hasFocus
            }
            1 -> {
                (target as CurrencyExchangeInputView).isSelected = hasFocus
            }
            2 -> {
                val searchInputView = (target as SearchInputView)
                searchInputView.searchInputFocusChangeListener?.invoke(hasFocus)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val editTextNumbers = target as Array<EditText>
                // Hides the soft keyboard only once no field in the array reports focus; a target
                // that does not match its kind fails the cast with a ClassCastException.
                if (editTextNumbers.all { !it.hasFocus() }) {
                    ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}
