/*
 * Parses a raw phone number with libphonenumber. When the stored user data is valid, the user's
 * country code is used as the default region; otherwise no region is given.
 */
package com.dalvenix.libraries.phoneinput.contacts

import com.dalvenix.libraries.core.user.UserDataRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

class ContactsProviderNumberUtil(
    val phoneNumberUtil: PhoneNumberUtil,
    private val userDataRepository: UserDataRepository,
) {
    fun parseNumber(number: String): Phonenumber.PhoneNumber {
        // A number containing neither '+' nor any '0' gets '+' added to the front, so "4412345"
        // becomes "+4412345", while "07700123" is passed on unchanged.
        val normalizedNumber = when {
            number.contains('+') || number.contains('0') -> number
            else -> "+$number"
        }
        val regionCode = if (userDataRepository.isUserDataValid()) {
            userDataRepository.loadUserData().userPhoneCountryIso2Code
        } else {
            null
        }

        return phoneNumberUtil.parse(
            normalizedNumber,
            regionCode,
        )
    }
}
