package com.dalvenix.libraries.phoneinput.contacts

import kotlinx.serialization.Serializable

/**
 * Serializable API payload holding one phone number string.
 */
@Serializable
internal data class RegisteredPhoneNumberApiModel(
    val phoneNumber: String)
