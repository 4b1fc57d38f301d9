/*
 * Holds the phone helper the fragment uses to format each referrer's number.
 */
package com.dalvenix.features.registration.affiliate

import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper

class RegistrationAffiliateUiMapper(
    val phoneInputHelper: PhoneInputViewHelper,
)
