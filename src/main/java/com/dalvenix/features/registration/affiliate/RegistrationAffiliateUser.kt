/*
 * Affiliate user record, parcelable for Android bundles and kotlinx-serializable; userId reads and
 * writes the serialized key userID.
 */
package com.dalvenix.features.registration.affiliate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class RegistrationAffiliateUser(
    @SerialName("userID") val userId: String,
    val firstName: String,
    val lastName:String,
    val phoneNumber: String
) : Parcelable
