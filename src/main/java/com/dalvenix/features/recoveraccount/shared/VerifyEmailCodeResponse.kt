/*
 * Serializable response holding one phone number, which may be null.
 */
package com.dalvenix.features.recoveraccount.shared

import kotlinx.serialization.Serializable

@Serializable
data class VerifyEmailCodeResponse(val phoneNumber: String?)
