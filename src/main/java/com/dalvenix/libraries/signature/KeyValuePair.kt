/*
 * A key with an optional value; it can be put in Android bundles or serialized, and lists of them
 * are signed.
 */
package com.dalvenix.libraries.signature

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class KeyValuePair(
    val key: String,
    val value: String?
) : Parcelable
