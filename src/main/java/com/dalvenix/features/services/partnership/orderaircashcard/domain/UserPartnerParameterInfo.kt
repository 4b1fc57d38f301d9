/*
 * Optional username and email that default to null, made Parcelable for Android and serializable
 * so toJson can encode them with the shared json instance.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import android.os.Parcelable
import com.dalvenix.libraries.json.json
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class UserPartnerParameterInfo(
    val username: String? = null,
    val email: String? = null
) : Parcelable {
    fun toJson(): String {
        return json.encodeToString(UserPartnerParameterInfo.serializer(), this)
    }
}
