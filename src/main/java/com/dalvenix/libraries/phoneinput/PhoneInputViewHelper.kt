/*
 * Wraps libphonenumber and the country repository to turn raw or contact-supplied phone text into
 * an international string, a calling code, a digits-only number or a country for a PhoneInputView.
 * It also wires that view's tap callbacks to the contacts and country bottom sheets. Parsing runs
 * with no default region, so a number has to carry a leading '+' to name its country;
 * toInternationalFormat adds one. Every method that parses catches NumberParseException and
 * returns a fallback instead. Country lookups go through getPhoneCountries, which blocks the
 * calling thread until the repository answers.
 */
package com.dalvenix.libraries.phoneinput

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.getCountryCode
import com.dalvenix.libraries.phoneinput.contacts.ContactsBottomSheetDialogFragment
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

class PhoneInputViewHelper @Inject constructor(
    val countriesRepository: PhoneCountriesRepository,
    val phoneNumberUtil: PhoneNumberUtil
) {

    /**
     * In case the selected contact has a correct phone number,
     * strip off formatting and maybe replace the selected country.
     */
    fun normalizeContact(selectedContact: SelectedContact): SelectedContact =
        try {
            // The text is first given a leading '+' and reformatted, so parse below can read its
            // country code without a default region.
            val internationalFormatNumber =
                toInternationalFormat(selectedContact.phoneNumber)
            val phoneNumber =
                phoneNumberUtil.parse(
                    internationalFormatNumber,
                    null
                )
            // Example: "+385 91 234 5678" gives phoneNumber "912345678" and callingCode "+385", so
            // the contact's calling code follows its number.
            selectedContact.copy(
                phoneNumber = phoneNumberUtil.getNationalSignificantNumber(phoneNumber),
                callingCode = "+${phoneNumber.countryCode}"
            )
        } catch (e: NumberParseException) {
            // A number libphonenumber cannot parse leaves the contact exactly as it came in.
            selectedContact
        }

    /**
     * Returns the number in libphonenumber's INTERNATIONAL format, or null when it cannot be
     * parsed.
     */
    fun toInternationalFormat(input: String): String? {
        // Parsing with a null region needs a leading '+', so one is added when missing:
        // "4915112345678" becomes "+4915112345678".
        val numberWithPrefix = if (input.startsWith("+")) input else "+$input"
        return try {
            phoneNumberUtil.format(phoneNumberUtil.parse(numberWithPrefix.replace("\\s", ""), null),
                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
        } catch (e: NumberParseException) {
            null
        }
    }

    /**
     * Blocks the calling thread until the repository's suspend call returns; getCountryForNumber
     * and getDefaultCountry both call this, so they block too.
     */
    fun getPhoneCountries(): List<PhoneCountry> = runBlocking { countriesRepository.getPhoneCountries() }

    fun getCountryForNumber(phoneNumber: String?): PhoneCountry {
        // Blank input, or input that does not parse, falls back to the "+49" calling code.
        val callingCode = if (phoneNumber.isNullOrBlank()) {
            "+49"
        } else {
            try {
                "+${phoneNumberUtil.parse(toInternationalFormat(phoneNumber), null).countryCode}"
            } catch (e: NumberParseException) {
                Logger.logException(e)
                "+49"
            }
        }
        // The calling code is matched against dialCode in the same "+<digits>" form; first throws
        // NoSuchElementException when no listed country has that code.
        return getPhoneCountries().first {
            it.dialCode == callingCode
        }
    }

    /**
     * Returns digits only, or null when the text does not parse or is not a valid number; no '+'
     * is added here, so the input needs its own to parse with no region.
     */
    fun getNormalizedNumber(phoneNumber: String): String? {
        var normalizedNumber: String? = null
        try {
            val phoneNumberObject: Phonenumber.PhoneNumber =
                phoneNumberUtil.parse(phoneNumber, null)
            if (phoneNumberUtil.isValidNumber(phoneNumberObject)) {
                // Country code and national significant number are joined with no "+" or
                // separators, e.g. 385 and 912345678 give "385912345678".
                normalizedNumber =
                    "" + phoneNumberObject.countryCode + "" + phoneNumberUtil.getNationalSignificantNumber(phoneNumberObject)
            }
        } catch (e: NumberParseException) {
            // We did not understand what the user has entered. Do not mind.
        }
        return normalizedNumber
    }

    /**
     * Matches the context's country code against iso2Code; the result is null when no listed
     * country has it.
     */
    fun getDefaultCountry(context: Context) = context.getCountryCode().let {
        getPhoneCountries().firstOrNull { country -> country.iso2Code == it }
    }

    companion object {
        /**
         * Only installs the listener; each later tap on the contacts control shows a new sheet
         * under the "ContactsBottomSheetFragment" tag.
         */
        fun setupContactsPickerDelegate(activity: AppCompatActivity, view: PhoneInputView) {
            view.onContactsTappedListener = {
                ContactsBottomSheetDialogFragment().show(
                    activity.supportFragmentManager,
                    "ContactsBottomSheetFragment"
                )
            }
        }

        fun setupCountryPickerDelegate(activity: AppCompatActivity, view: PhoneInputView) {
            // The sheet receives the countries the view hands to this listener and its current
            // selection as arguments. A picked country is pushed back through selectCountry, with
            // the callback's second value ignored and null passed in its place.
            view.onCallingCodeTappedListener = { countries ->
                val selectedCountry = view.selectedCountry
                val phoneCountryPickerBottomSheet =
                    PhoneCountryPickerBottomSheet()
                phoneCountryPickerBottomSheet.arguments = bundleOf(
                    "extraCountries" to countries,
                    "extraSelectedCountry" to selectedCountry
                )
                phoneCountryPickerBottomSheet.onCountrySelected = { country, _ -> view.selectCountry(country, null) }
                phoneCountryPickerBottomSheet.show(
                    activity.supportFragmentManager,
                    "phoneCountryPickerDialog"
                )
            }
        }
    }
}
