/*
 * Parcelable holder for the IBAN, swift, model, reference number and barcode code strings;
 * @Parcelize generates the parcel code.
 */
package com.dalvenix.features.topup.iban

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class IbanData(
    val iban: String,
    val swift: String,
    val model: String,
    val referenceNumber: String,
    val code: String
) : Parcelable
