/*
 * Holds the partner details for a screen as one value that can travel in an Android Parcel via the
 * generated Parcelable code and be read from or written to kotlinx.serialization formats such as
 * JSON.
 */
package com.dalvenix.libraries.privateservices.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * In serialized data the payment list uses the key partnerPaymentParameterNames rather than the
 * property name; properties with defaults may be left out, while the others need a key even when
 * their value is null.
 */
@Parcelize
@Serializable
data class PartnerScreenInfo (val partnerName: String?,
                              val logoUrl: String?,
                              val confirmationDisclaimer: String?,
                              val inAppPayUrl: String?=null,
                              val inAppPayBrowserMode: Boolean=false,
                              val userAgent: String?=null,
                              @SerialName("partnerPaymentParameterNames")
                              val partnerPaymentParameters: List<String>?,
                              val couponInfo: CouponInfo?=null
): Parcelable
