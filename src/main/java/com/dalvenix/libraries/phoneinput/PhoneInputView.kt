/*
 * Builds a phone-number field from a calling-code picker or label, a text input and an optional
 * contacts button, and exposes the full number as the selected dial code followed by the local
 * part. Callers supply countries through setCountries, and selectCountry installs a libphonenumber
 * as-you-type formatter that applyCountry uses to reformat the typed digits. A selected contact
 * replaces the typed text with its name while its own number backs localNumber, and its calling
 * code picks the country. Text changes are collected in the context's lifecycle scope to show a
 * validation error and to notify phoneNumberChangedListener.
 */
package com.dalvenix.libraries.phoneinput

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnNextLayout
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.getCountryCode
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.core.views.setErrorHidingTextWatcher
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import com.dalvenix.libraries.phoneinput.databinding.ViewPhoneInputBinding
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class PhoneInputView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    internal val binding = ViewPhoneInputBinding.inflate(LayoutInflater.from(context), this)
    /**
     * One PhoneNumberUtil per view, used both to parse numbers for validation and to create a
     * formatter for each selected country.
     */
    private val phoneNumberUtil = PhoneNumberUtil.createInstance(context)
    /**
     * Removed and re-added around each programmatic text change in setSelectedContact, so only
     * user edits clear a contact.
     */
    private val textChangeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        // Typing over a selected contact drops the contact
        override fun afterTextChanged(s: Editable?) {
            if (selectedContact != null) setSelectedContact(null)
        }
    }
    /**
     * Null until selectCountry runs; while null, formatLocalNumber returns an empty string and
     * applyCountry leaves the text as typed.
     */
    private var formatter: AsYouTypeFormatter? = null

    /**
     * Both must be assigned through setCountries before a calling-code tap or a contact selection,
     * since reading a lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var countries: List<PhoneCountry>
    lateinit var countryMap: Map<String, PhoneCountry>
    var selectedCountry: PhoneCountry? = null
    /**
     * Whether this is set decides if the tappable picker or the plain dial-code label is shown, so
     * the setter refreshes that visibility.
     */
    var onCallingCodeTappedListener: ((List<PhoneCountry>) -> Unit)? = null
        set(value) {
            field = value
            updateCallingCodeVisibility()
        }
    var onContactsTappedListener: (() -> Unit)? = null
    var onContactDeselectedListener: (() -> Unit)? = null
    var countryChangedListener: ((String) -> Unit)? = null
    private var phoneNumberChangedJob: Job? = null
    /**
     * Each assignment cancels the previous collector and starts a new one, so only the latest
     * listener receives (phoneNumber, isValid) pairs; nothing is collected when the context has no
     * lifecycle scope.
     */
    var phoneNumberChangedListener: ((String, Boolean) -> Unit)? = null
        set(value) {
            field = value
            phoneNumberChangedJob?.cancel()
            phoneNumberChangedJob = context.findLifecycleScope()?.launch {
                binding.inputFieldTextInputView.textChanges().distinctUntilChanged()
                    .collect {
                        // Parsing with a null default region only succeeds for numbers in
                        // international form with a leading plus, so any parse failure is reported
                        // as invalid instead of being thrown.
                        val isValid = try {
                            phoneNumberUtil.isValidNumber(
                                phoneNumberUtil.parse(
                                    phoneNumber,
                                    null
                                )
                            )
                        } catch (e: Exception) {
                            false
                        }
                        value?.invoke(phoneNumber, isValid)
                    }
            }
        }
    /**
     * Changed only through setSelectedContact; while non-null the input shows the contact's name
     * and applyCountry skips reformatting.
     */
    private var selectedContact: SelectedContact? = null

    // region Getters
    val phoneNumber: String
        get() = when (selectedCountry?.dialCode) {
            // With a dial code of "+49" and local text "30 1234", phoneNumber is "+4930 1234";
            // with no selected country it is the local text alone.
            null -> localNumber
            else -> "${selectedCountry!!.dialCode}$localNumber"
        }

    /**
     * A selected contact's number wins over the field text, because the field then holds the
     * contact's name.
     */
    val localNumber: String
        get() = selectedContact?.phoneNumber ?: binding.inputFieldTextInputView.text
    // endregion

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.attrIds,
            0, 0
        ).apply {
            try {
                // Defaults to true, so the contacts button shows unless the layout turns it off.
                val hasContacts = getBoolean(
                    R.styleable.attrIds_hasContacts,
                    true
                )
                binding.contactsImageView.visibility = if (!hasContacts) GONE else VISIBLE

                // The 56dp end padding is applied only when the contacts button is visible.
                if (hasContacts) {
                    binding.inputFieldTextInputView.setInputFieldPaddingEnd(inputFieldPaddingEnd)
                }
            } finally {
                // The TypedArray is recycled even when reading an attribute throws.
                recycle()
            }
        }

        binding.inputFieldTextInputView.addTextWatcher(textChangeWatcher)
        binding.inputFieldTextInputView.inputType = InputType.TYPE_CLASS_PHONE

        context.findLifecycleScope()?.launch {
            binding.inputFieldTextInputView.textChanges().distinctUntilChanged()
                .collect {
                    // An empty field leaves the current error untouched; otherwise the error is
                    // set or cleared from the same parse that phoneNumberChangedListener uses.
                    if (localNumber.isNullOrEmpty() == false) {
                        val isValid = try {
                            phoneNumberUtil.isValidNumber(
                                phoneNumberUtil.parse(
                                    phoneNumber,
                                    null
                                )
                            )
                        } catch (e: Exception) {
                            false
                        }
                        binding.inputFieldTextInputView.setError(
                            if (isValid) null else resources.getString(R.string.dalvenix_input_validation_invalid_phone_number)
                        )
                    }
                }
        }

        binding.callingCodeContainer.onTapped {
            onCallingCodeTappedListener?.invoke(countries)
        }

        binding.contactsImageView.onTapped {
            binding.inputFieldTextInputView.requestFocus()
            onContactsTappedListener?.invoke()
        }

        binding.inputFieldTextInputView.editText!!.setErrorHidingTextWatcher()

        // Flips the activated state once, after the first layout pass following construction.
        binding.inputFieldTextInputView.doOnNextLayout {
            binding.inputFieldTextInputView.isActivated = !binding.inputFieldTextInputView.isActivated
        }

    }

    // region Overriding
    companion object {
        /**
         * Converted once in the companion and shared by all instances.
         */
        private val inputFieldPaddingEnd = 56.dpToPx()
    }

    /**
     * Without an explicit selectedCountry it picks the country whose iso2Code equals
     * context.getCountryCode(); if none matches it returns early, leaving the current country and
     * calling-code visibility unchanged.
     */
    fun setCountries(
        countries: List<PhoneCountry>,
        countryMap: Map<String, PhoneCountry> = emptyMap(),
        selectedCountry: PhoneCountry? = null
    ) {
        this.countries = countries
        this.countryMap = countryMap

        val countryCode = context.getCountryCode()
        val country =
            selectedCountry ?: countries.firstOrNull { it.iso2Code == countryCode } ?: return

        // Passing the current contact keeps it selected, and inside setSelectedContact its calling
        // code then overrides the chosen country.
        selectCountry(country, this.selectedContact)
        updateCallingCodeVisibility()
    }

    /**
     * Only the selected country is saved, not the contact, so a restored view comes back with no
     * contact selected.
     */
    override fun onSaveInstanceState(): Parcelable? =
        SavedState(
            super.onSaveInstanceState(),
            selectedCountry,
        )

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.parentState)
        // selectCountry with a null contact rebuilds the formatter, reapplies the dial code and
        // notifies countryChangedListener.
        state.selectedCountry?.let {
            selectCountry(
                it,
                null
            )
        }
    }

    class SavedState : BaseSavedState {
        internal val parentState: Parcelable?
        internal val selectedCountry: PhoneCountry?

        constructor(parentState: Parcelable?, selectedCountry: PhoneCountry?) : super(parentState) {
            this.parentState = parentState
            this.selectedCountry = selectedCountry
        }

        override fun describeContents(): Int = 0

        /**
         * Written as the parent state, then an int flag of 0 for no country or 1 for one, then the
         * country's own fields; createFromParcel reads them back in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(parentState, flags)
            val selectedCountry = this.selectedCountry
            if (selectedCountry == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                selectedCountry.writeToParcel(out, flags)
            }
        }

        class Creator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState = SavedState(
                parcel.readParcelable(SavedState::class.java.classLoader),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    PhoneCountry.CREATOR.createFromParcel(parcel)
                }
            )

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = Creator()
        }
    }

    /**
     * Keeps only digits, prepends a 0 when they don't start with one, formats them, and then drops
     * that added first character. Digits are fed one at a time and only the formatter's last
     * output is kept; for example "(612) 345" becomes "612345", is formatted as "0612345", and
     * loses its leading character.
     */
    private fun formatLocalNumber(number: String): String {
        var numbers = number.replace("[^0-9]".toRegex(), "")
        val startsWithZero = numbers.startsWith("0")
        // A leading zero is fed to the formatter and removed again afterwards
        if (!startsWithZero) numbers = "0$numbers"

        var formatted = ""
        numbers.forEach { c ->
            formatted = formatter?.inputDigit(c).orEmpty()
        }
        // Resets the formatter so the next call starts from an empty number instead of appending
        // to these digits.
        formatter?.clear()

        val trimmed = formatted.trim()
        return if (!startsWithZero) trimmed.drop(1) else trimmed
    }

    /**
     * Focus listeners go to the inner input, so callers see the input field's focus changes rather
     * than this layout's.
     */
    override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
        binding.inputFieldTextInputView.onFocusChangeListener = listener
    }
    // endregion

    // region UI
    private fun updateCallingCodeVisibility() {
        // With a tap listener the tappable container shows; without one only the plain dial-code
        // label shows.
        binding.callingCodeContainer.visibility =
            if (onCallingCodeTappedListener == null) GONE else VISIBLE
        binding.callingCodeTextView.visibility =
            if (onCallingCodeTappedListener == null) VISIBLE else GONE
    }
    // endregion

    // region Handling data
    private fun applyCountry(country: PhoneCountry, resetSelectedContact: Boolean) {
        // Both the picker and the label get the country, so whichever updateCallingCodeVisibility
        // shows is current.
        selectedCountry = country
        with(binding.callingCodeContainer) {
            selected = country
        }
        with(binding.callingCodeTextView) {
            text = country.dialCode
        }

        with(binding.inputFieldTextInputView) {
            setError(null)
            if (resetSelectedContact) setSelectedContact(null)

            // Returns early so a contact's name in the field is never run through the number
            // formatter.
            if (selectedContact != null) return

            val formattedNumber = formatLocalNumber(text.orEmpty())
            // An empty result, such as when there is no formatter or the text has no digits ("0"
            // formats to "0" and drops to ""), leaves the field text as it is.
            if (formattedNumber.orEmpty().isNotEmpty()) {
                text = formattedNumber
                try {
                    // Moves the cursor to the end of the new text; an out-of-range index is logged
                    // instead of propagating.
                    setSelection(text.length)
                } catch (ex: IndexOutOfBoundsException) {
                    Logger.logException(ex)
                }
            }
        }
    }

    fun selectContact(contact: SelectedContact?) {
        setSelectedContact(contact)
    }

    /**
     * The formatter is replaced first because applyCountry formats with it. A null contact clears
     * any current one, while a non-null contact is shown and its calling code chooses the country;
     * countryChangedListener then receives the full number.
     */
    fun selectCountry(phoneCountry: PhoneCountry, contact: SelectedContact?) {
        formatter = phoneNumberUtil.getAsYouTypeFormatter(phoneCountry.iso2Code)

        applyCountry(phoneCountry, contact == null)

        setSelectedContact(contact)
        countryChangedListener?.invoke(phoneNumber)
    }

    /**
     * Text is written with textChangeWatcher detached, so programmatic changes do not loop back
     * into clearing the contact.
     */
    private fun setSelectedContact(value: SelectedContact?) {
        with(binding.inputFieldTextInputView) {
            setInputFieldTextColor(
                if (value == null) R.color.input_view_text_hint else R.color.input_view_text_dark
            )

            if (value == null) {
                // Deselecting when no contact is selected only changes the text color and fires no
                // listener.
                if (selectedContact != null) {
                    binding.inputFieldTextInputView.removeTextWatcher(
                        textChangeWatcher
                    )
                    text = ""
                    binding.inputFieldTextInputView.addTextWatcher(
                        textChangeWatcher
                    )

                    onContactDeselectedListener?.invoke()
                }
            } else {
                binding.inputFieldTextInputView.removeTextWatcher(
                    textChangeWatcher
                )

                // A blank name falls back to the contact's number, formatted with the current
                // formatter.
                text = value.name.takeIf(String::isNotBlank) ?: formatLocalNumber(value.phoneNumber)

                binding.inputFieldTextInputView.addTextWatcher(
                    textChangeWatcher
                )

                // Assigned before applyCountry so that its early return skips reformatting the
                // displayed name.
                selectedContact = value

                // first throws NoSuchElementException when no country in countries has the
                // contact's calling code.
                applyCountry(
                    countries.first { it.dialCode == value.callingCode },
                    false
                )
            }
        }

        // Assigned last; a contact is already assigned above, before applyCountry runs.
        selectedContact = value
    }
    // endregion
}
