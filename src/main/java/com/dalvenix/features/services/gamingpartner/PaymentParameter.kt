/*
 * Defines the three input kinds a partner payment can use. Each subclass fixes its title, label
 * and description string resources and the key its value is sent under, while the caller supplies
 * the value and hint. Because the class is sealed, a when over it can be exhaustive.
 */
package com.dalvenix.features.services.gamingpartner

import androidx.annotation.StringRes
import com.dalvenix.libraries.core.HeaderItem

/**
 * title is a plain constructor parameter handed to HeaderItem, not a property of this class.
 */
sealed class PaymentParameter(
    @StringRes title: Int,
    val value: String,
    @StringRes val inputValueTypeLabel: Int,
    @StringRes val inputValueDescription: Int,
    val key: String,
    val hint: String
) : HeaderItem(title) {

    class Username(value: String, hint: String) :
        PaymentParameter(
            title = R.string.enter_user,
            value = value,
            inputValueTypeLabel = R.string.username_label,
            inputValueDescription = R.string.username_description,
            key = "username",
            hint = hint
        )

    class Email(value: String, hint: String) :
        PaymentParameter(
            title = R.string.enter_email,
            value = value,
            inputValueTypeLabel = R.string.email_label,
            inputValueDescription = R.string.email_description,
            key = "email",
            hint = hint
        )

    /**
     * This key is uppercase, unlike the lowercase keys of the other two, so any comparison on keys
     * must keep the case.
     */
    class Oib(value: String, hint: String) :
        PaymentParameter(
            title = R.string.enter_oib,
            value = value,
            inputValueTypeLabel = R.string.oib_label,
            inputValueDescription = R.string.oib_description,
            key = "OIB",
            hint = hint
        )

}
