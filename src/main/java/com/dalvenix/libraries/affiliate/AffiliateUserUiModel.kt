/*
 * Parcelable UI model for an affiliate user: phone number, initial, optional title and subtitle,
 * and a status.
 */
package com.dalvenix.libraries.affiliate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AffiliateUserUiModel(
    val phoneNumber: String,
    val initial: String,
    val title: String?,
    val subtitle: String?,
    val status: AffiliateUserStatus,
) : Parcelable
