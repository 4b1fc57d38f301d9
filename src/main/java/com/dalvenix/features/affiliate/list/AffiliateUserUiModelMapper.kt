package com.dalvenix.features.affiliate.list

import com.dalvenix.features.affiliate.AffiliateUser
import com.dalvenix.libraries.affiliate.AffiliateUserStatus
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.Contact

class AffiliateUserUiModelMapper(private val phoneInputHelper: PhoneInputViewHelper) {
    fun toUiModel(affiliateUser: AffiliateUser, contact: Contact?): AffiliateUserUiModel {
        val phoneNumber: String = affiliateUser.phoneNumber
        // Names shorter than two characters, including empty ones, get an empty initial.
        val initial: String = if (contact != null && contact.name.length > 1) {
            contact.name[0].toString()
        } else ""

        // Without a contact the formatted number becomes the title. The subtitle then stays null
        // so the number is not shown twice.
        val title: String? = contact?.name ?: phoneInputHelper.toInternationalFormat(affiliateUser.phoneNumber)

        val subtitle: String? = if (contact != null) {
            phoneInputHelper.toInternationalFormat(affiliateUser.phoneNumber)
        } else null

        // This throws NoSuchElementException if no status code matches the user's status.
        val status: AffiliateUserStatus = AffiliateUserStatus.values().first {
            it.code == affiliateUser.status
        }

        return AffiliateUserUiModel(phoneNumber, initial, title, subtitle, status)
    }
}
