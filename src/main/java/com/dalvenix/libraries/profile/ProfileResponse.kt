/*
 * Holds profile data that is decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable. The raw integer status codes are read from the JSON keys
 * "profileStatus" and "profileStatusInformation". The two enum fields are derived from those codes
 * at construction and are neither serialized nor parceled, so they are rebuilt from the codes each
 * time.
 */
package com.dalvenix.libraries.profile

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Parcelize
@Serializable
data class ProfileResponse (
    val email: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val cardStatus: Int,
    var personalInfoStatus: Int,

    @SerialName("profileStatusInformation") val profileStatusInformationCode: Int? = null,
    @SerialName("profileStatus") val profileStatusCode: Int? = null
) : Parcelable {
    /**
     * A null code gives a null status, and ProfileStatus.fromCode decides how each non-null code
     * maps.
     */
    @Transient
    @IgnoredOnParcel
    val profileStatus: ProfileStatus? = profileStatusCode?.let {
        ProfileStatus.fromCode(it)
    }

    // Unknown codes fall back to WITHOUT_INFO
    @Transient
    @IgnoredOnParcel
    val profileStatusInformation: ProfileStatusInformation? = profileStatusInformationCode?.let { v ->
        ProfileStatusInformation.values().firstOrNull { it.code == v }
            ?: ProfileStatusInformation.WITHOUT_INFO
    }
}
