/*
 * Combines a row of header tabs, each standing for a PaymentParameter, with one text input whose
 * keyboard type, hint and helper text follow the chosen parameter. setHeaderItems builds one
 * styled TextView per item and marks the first as selected. Taps go through onItemTapped, and the
 * tapListener set in init passes the item to setSelected. setSelected loads the parameter's value
 * with the watcher detached, then reattaches it, so user edits report to the callback and flag
 * blank text as required.
 */
package com.dalvenix.features.services.shared.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewCredentialSelectorBinding
import com.dalvenix.features.services.gamingpartner.PaymentParameter
import com.dalvenix.libraries.core.views.HeaderItemsLayout.Companion.onItemTapped
import com.dalvenix.libraries.core.HeaderItem
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class CredentialSelectorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val binding: ViewCredentialSelectorBinding
    /**
     * Runs on every edit while attached. It forwards the text to the callback first, then shows
     * the required-field error for blank or whitespace-only text and clears it otherwise.
     */
    private val textInputChangeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString().orEmpty()
            textInputChangeCallback?.invoke(text)
            binding.textInputView.setError(if (text.isBlank()) {
                context.getString(R.string.error_field_required)
            } else null)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    var headerTitle = ""
        set(value) {
            binding.headerTitleView.text = value
            field = value
        }

    init {
        binding = ViewCredentialSelectorBinding.bind(inflate(context, R.layout.view_credential_selector, this))

        // The tapped item is cast, so a HeaderItem that is not a PaymentParameter clears the
        // selection and leaves the input unchanged.
        binding.headerItemsLayout.tapListener = { item ->
            setSelected(item as? PaymentParameter)
        }
    }

    val selected: PaymentParameter?
        get() = binding.headerItemsLayout.selectedItem as? PaymentParameter

    /**
     * Read only by setInputText; when false, a blank programmatic value leaves the field without
     * an error until the user edits it.
     */
    var initialErrorValidationEnabled: Boolean = false

    fun setHeaderItems(items: List<HeaderItem>) {
        with(binding) {
            // itemViews is replaced with the new items and the old views are removed before
            // rebuilding, so repeated calls do not accumulate tabs.
            headerItemsLayout.itemViews.clear()
            headerItemsLayout.itemViews.addAll(items)
            headerItemsLayout.removeAllViews()

            if (items.isNotEmpty()) {
                items.forEach { item ->
                    headerItemsLayout.addView(TextView(headerItemsLayout.context).apply {
                        TextViewCompat.setTextAppearance(this, R.style.ServicesBodyMedium)
                        setBackgroundResource(R.drawable.selector_header_item_background)
                        val horizontal = 16.dpToPx()
                        val vertical = 8.dpToPx()
                        setPadding(horizontal, vertical, horizontal, vertical)
                        // Compared against the selection held before this call, because the first
                        // item becomes selected only after all tabs are built.
                        isActivated = item == headerItemsLayout.selectedItem
                        setOnClickListener { headerItemsLayout.onItemTapped(items, item, this, it) }
                        text = context.getString(item.titleResId)
                    })
                }
                // Assigns the selection directly rather than through setSelected, so the input is
                // not reconfigured for this item here.
                headerItemsLayout.selectedItem = items.first()
            }
        }
    }

    fun setSelected(parameter: PaymentParameter?) {
        binding.headerItemsLayout.selectedItem = parameter

        parameter?.let {
            binding.textInputView.apply {
                // Detaching the watcher keeps the programmatic text from running its error check;
                // setInputText still calls the callback once itself.
                removeTextWatcher(textInputChangeListener)
                this@CredentialSelectorView.setInputText(parameter.value.orEmpty())
                addTextWatcher(textInputChangeListener)
                // This when has no else branch, so each PaymentParameter subtype needs a case
                // here.
                inputType = when (parameter) {
                    is PaymentParameter.Email -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    is PaymentParameter.Oib -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
                    is PaymentParameter.Username -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                }
                // Both strings are format resources filled with the parameter's hint.
                hint = context.getString(parameter.inputValueTypeLabel, parameter.hint)
                helperText = context.getString(parameter.inputValueDescription, parameter.hint)
            }
        }
    }

    fun getInputText() = binding.textInputView.text

    fun setInputText(value: String) {
        binding.textInputView.apply {
            text = value
            setError(null)
            // Puts the cursor after the last character.
            setSelection(value.length)
        }
        textInputChangeCallback?.invoke(value)

        if (initialErrorValidationEnabled) {
            binding.textInputView.setError(if (value.isBlank()) {
                context.getString(R.string.error_field_required)
            } else null)
        }
    }

    fun setOnTextInputChangeListener(onTextInputChangeListener: (String) -> Unit) {
        textInputChangeCallback = onTextInputChangeListener
    }

    private var textInputChangeCallback: ((text: String) -> Unit)? = null
}
